/*
 * Declares two setters, a public-facing one and an internal one, that each take an empty view.
 */
package com.torvanix.earhmony.ui.view.pullToRefresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor
{
    void setEmptyView(View emptyView);

    void setEmptyViewInternal(View emptyView);
}
