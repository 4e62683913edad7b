// Part of the in-memory backend stand-in on loopback: the business error codes of the store's
// endpoints (the account endpoints use BizException's own 1-7). The app only toasts bizMsg.
package com.synolor.zhidianbao.stub;

/** bizCode values for {@link BizException}; never 0 or 20, which the app reads as success. */
final class BizErrors {

    /** The address, group, terminal, switch, timer, message or share does not exist for the user. */
    static final int NOT_FOUND = 8;
    /** The user may see it but not change it (a shared address or terminal, someone else's). */
    static final int NOT_ALLOWED = 9;
    /** It exists already or is in use (a bound serial, a name taken, a share made). */
    static final int CONFLICT = 10;
    /** Its state forbids the call (an address with terminals, a full box, a locked switch). */
    static final int STATE = 11;
    /** A wrong old password. */
    static final int WRONG_PASSWORD = 12;

    private BizErrors() {
    }
}
