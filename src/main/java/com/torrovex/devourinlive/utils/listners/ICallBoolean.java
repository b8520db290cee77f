/*
 * Callback delivering one boolean result back to the caller.
 */
package com.torrovex.devourinlive.utils.listners;

public interface ICallBoolean {
    void emptyCallBoolean(boolean isResult);
}
