/*
 * Callback passing two boolean flags, each through its own method.
 */
package com.torrovex.devourinlive.utils.listners;

public interface ICallFragments {
    void callNC(boolean isNC);
    void callCanceled(boolean isCanceled);
}
