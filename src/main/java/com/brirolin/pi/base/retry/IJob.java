package com.brirolin.pi.base.retry;

/**
 * A unit of work that JobRetryExecutor runs and retries until it reports success.
 */
public interface IJob {
    /**
     * 任务名
     *
     * @return 任务名
     */
    String jobName();

    /**
     * 执行任务
     *
     * @return 任务是否执行成功
     */
    boolean execute();
}
