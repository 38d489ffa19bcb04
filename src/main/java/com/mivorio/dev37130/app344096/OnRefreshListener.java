/*
 * A one-method callback interface, invoked with no arguments as onRefresh.
 */
package com.mivorio.dev37130.app344096;

public interface OnRefreshListener {
    void onRefresh();
}
