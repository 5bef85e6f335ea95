package com.brirolin.pi.base.retry;

/**
 * Receives the results of JobRetryExecutor: a retry notice after each failed attempt, then one
 * success or one failure.
 */
public interface RetryCallback {
    /**
     * 任务重试回调
     *
     * @param currentRetryCount 当前已经重试的次数，初次调用该参数为0
     */
    void onRetry(int currentRetryCount);

    /**
     * 任务执行成功的回调
     */
    void onSuccess();

    /**
     * 任务执行失败的回调
     */
    void onFailure();
}
