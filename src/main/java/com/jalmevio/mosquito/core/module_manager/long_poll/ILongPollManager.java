/*
 * A module that accepts AJAX connection wraps through insertAJAX, which reports the outcome as a
 * boolean, and advances through step.
 */
package com.jalmevio.mosquito.core.module_manager.long_poll;

import com.jalmevio.mosquito.core.module_manager.IModule;
import com.jalmevio.mosquito.core.pojos.long_poll.AJAXConnectionWrap;

public interface ILongPollManager extends IModule {

    boolean insertAJAX(AJAXConnectionWrap wrap);

    void step();
}
