package com.kunminx.architecture.domain.event;

/**
 * 通过泛型 P 限定需要传递的数据参考类型，R 则表示事件执行之后的结果，通过 eventId 区分不同的事件
 */
public class Event<P, R> {
    /**
     * Identifies which event this is; param and result are read by that id.
     */
    public int eventId;
    public P param;
    public R result;
}
