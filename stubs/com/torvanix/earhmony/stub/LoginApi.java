/*
 * Part of the server stand-in (see StubServer): login, registration, password reset and password change under /user/.
 */
package com.torvanix.earhmony.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class LoginApi {

    static void register(final StubServer s) {
        // auth_key = phone|md5(md5(password)); a match answers a new token as data
        s.on("/user/login", p -> {
            String key = p.get("auth_key") == null ? "" : p.get("auth_key");
            int bar = key.indexOf('|');
            String phone = bar < 0 ? key : key.substring(0, bar);
            JSONObject user = s.users().getJSONObject(phone);
            if (user == null || !key.substring(bar + 1).equals(user.getString("pwd"))) {
                throw new StubServer.Reply("0", "用户名或密码错误");
            }
            return StubServer.ok("登录成功", s.login(phone));
        });

        // registration: a code for a new number, then the account
        StubServer.Handler newPhoneSms = p -> {
            String mobile = mobile(p);
            if (s.users().containsKey(mobile)) {
                throw new StubServer.Reply("0", "该手机号已注册");
            }
            s.sendSms(mobile);
            return StubServer.ok("验证码已发送", null);
        };
        s.on("/user/register", newPhoneSms);
        s.on("/user/registerSms", newPhoneSms);
        s.on("/user/registerFinish", p -> {
            String mobile = mobile(p);
            if (s.users().containsKey(mobile)) {
                throw new StubServer.Reply("0", "该手机号已注册");
            }
            checkCode(s, p, mobile);
            String recommend = p.get("recommand_user");
            if (recommend != null && !recommend.isEmpty() && !s.users().containsKey(recommend)) {
                throw new StubServer.Reply("0", "推荐人不存在");
            }
            String password = password(p, "password");
            JSONObject user = new JSONObject(true);
            user.put("phone", mobile);
            user.put("pwd", StubServer.hash(password));
            user.put("username", p.get("nickname"));
            s.users().put(mobile, user);
            return StubServer.ok("注册成功", null);
        });

        // password reset: a code for a known number, then the new password
        StubServer.Handler knownPhoneSms = p -> {
            String mobile = mobile(p);
            if (!s.users().containsKey(mobile)) {
                throw new StubServer.Reply("0", "该手机号未注册");
            }
            s.sendSms(mobile);
            return StubServer.ok("验证码已发送", null);
        };
        s.on("/user/findPassword", knownPhoneSms);
        s.on("/user/findPasswordSms", knownPhoneSms);
        s.on("/user/findPasswordFinish", p -> {
            String mobile = mobile(p);
            JSONObject user = s.users().getJSONObject(mobile);
            if (user == null) {
                throw new StubServer.Reply("0", "该手机号未注册");
            }
            checkCode(s, p, mobile);
            user.put("pwd", StubServer.hash(password(p, "password")));
            return StubServer.ok("修改成功", null);
        });

        // password change of the logged-in user; its sessions end
        s.on("/user/alertLoginPassword", p -> {
            JSONObject user = s.user(p);
            if (!StubServer.hash(String.valueOf(p.get("old_password"))).equals(user.getString("pwd"))) {
                throw new StubServer.Reply("0", "原密码错误");
            }
            String password = password(p, "new_password");
            if (!password.equals(p.get("rep_password"))) {
                throw new StubServer.Reply("0", "两次输入的密码不一致");
            }
            user.put("pwd", StubServer.hash(password));
            s.logoutEverywhere(user.getString("phone"));
            return StubServer.ok("修改成功", null);
        });
    }

    private static String mobile(Map<String, String> p) throws StubServer.Reply {
        String mobile = p.get("mobile");
        if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) {
            throw new StubServer.Reply("0", "请输入正确的手机号");
        }
        return mobile;
    }

    private static void checkCode(StubServer s, Map<String, String> p, String mobile) throws StubServer.Reply {
        String code = s.lastSmsCode(mobile);
        if (code == null || !code.equals(p.get("verify_code"))) {
            throw new StubServer.Reply("0", "验证码错误");
        }
    }

    private static String password(Map<String, String> p, String key) throws StubServer.Reply {
        String password = p.get(key);
        if (password == null || password.length() < 6) {
            throw new StubServer.Reply("0", "密码长度不少于6位");
        }
        return password;
    }
}
