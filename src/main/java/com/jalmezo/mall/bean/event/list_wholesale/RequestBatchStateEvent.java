package com.jalmezo.mall.bean.event.list_wholesale;

/**
 *  request the current batch state
 */

public class RequestBatchStateEvent {

    /**
     * Carries no data; the request itself is the whole message.
     */
    public RequestBatchStateEvent() {
    }

}
