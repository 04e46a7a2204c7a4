/*
 * Carries one record of eight string fields, with a getter and setter for each and a toString that
 * prints them all. The class does no conversion or validation. Dates, amounts and identifiers such
 * as id and loan_id are kept exactly as set, and any comparing, parsing or formatting is done
 * elsewhere.
 */
package com.torvanix.earhmony.model.myTransfer;

/**
 * 	<p>类名：TransferableModel</p>
 * <p>功能：待转让model</p>
 */

public class TransferableModel {
    /**
     * id and loan_id are separate fields, and setting one never changes the other, so a caller
     * that needs both must set both.
     */
    private String id;
    private String loan_deadline;
    private String bx_return;
    private String borrower;
    private String contract_number;
    private String bx_surplus;
    private String repayment_time;
    private String loan_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoan_deadline() {
        return loan_deadline;
    }

    public void setLoan_deadline(String loan_deadline) {
        this.loan_deadline = loan_deadline;
    }

    public String getBx_return() {
        return bx_return;
    }

    public void setBx_return(String bx_return) {
        this.bx_return = bx_return;
    }

    public String getBorrower() {
        return borrower;
    }

    public void setBorrower(String borrower) {
        this.borrower = borrower;
    }

    public String getContract_number() {
        return contract_number;
    }

    public void setContract_number(String contract_number) {
        this.contract_number = contract_number;
    }

    public String getBx_surplus() {
        return bx_surplus;
    }

    public void setBx_surplus(String bx_surplus) {
        this.bx_surplus = bx_surplus;
    }

    public String getRepayment_time() {
        return repayment_time;
    }

    public void setRepayment_time(String repayment_time) {
        this.repayment_time = repayment_time;
    }

    public String getLoan_id() {
        return loan_id;
    }

    public void setLoan_id(String loan_id) {
        this.loan_id = loan_id;
    }

    /**
     * Concatenates every field in declaration order and shows null for unset ones, so the method
     * does not throw on a half-filled record.
     */
    @Override
    public String toString() {
        return "TransferableModel [id=" + id + ", loan_deadline=" + loan_deadline + ", bx_return=" + bx_return
                + ", borrower=" + borrower + ", contract_number=" + contract_number + ", bx_surplus=" + bx_surplus
                + ", repayment_time=" + repayment_time + ", loan_id=" + loan_id + "]";
    }
}
