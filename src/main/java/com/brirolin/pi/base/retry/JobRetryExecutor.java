/*
 * Runs an IJob until it succeeds or its failures pass the configured maximum, and reports the
 * outcome through RetryCallback. The attempt counter lives in the executor and is reset after
 * success or final failure. In sync mode the executor loops by itself; in async mode each execute
 * call makes at most one attempt, and the caller calls again to retry.
 */
package com.brirolin.pi.base.retry;

import com.blankj.utilcode.util.LogUtils;

/**
 * 任务重试执行器
 */
public class JobRetryExecutor {
    private static final String TAG = "JobRetryExecutor";

    private int mCurrentRetryCount = 0;
    private int mMaxRetryCount;

    public JobRetryExecutor(int maxRetryCount) {
        mMaxRetryCount = maxRetryCount;
    }

    public void execute(IJob job, RetryCallback callback, boolean asyncExecute) {
        if (job == null || callback == null) {
            LogUtils.eTag(TAG, "execute : Invalid argument.");
            return;
        }

        if (asyncExecute) {
            executeAsync(job, callback);
        } else {
            executeSync(job, callback);
        }
    }

    private void executeAsync(IJob job, RetryCallback callback) {
        LogUtils.iTag(TAG, "executeAsync : " + job.jobName());
        // Once the counter has passed the maximum, this call makes no attempt and only reports
        // failure.
        if (mCurrentRetryCount <= mMaxRetryCount) {
            executeJob(job, callback);
            return;
        }

        LogUtils.iTag(TAG, "executeAsync failure.");
        callback.onFailure();
        reset();
    }

    private void executeSync(IJob job, RetryCallback callback) {
        LogUtils.iTag(TAG, "executeSync : " + job.jobName());
        // The counter starts at 0 and rises on each failure, so maxRetryCount 2 allows attempts at
        // counts 0, 1 and 2. After the third failure the count is 3, onRetry has already fired for
        // count 2, and onFailure follows.
        while (mCurrentRetryCount <= mMaxRetryCount) {
            if (executeJob(job, callback)) {
                return;
            }
        }
        LogUtils.iTag(TAG, "executeSync failure.");
        callback.onFailure();
        reset();
    }

    private boolean executeJob(IJob job, RetryCallback callback) {
        LogUtils.iTag(TAG, "executeJob : " + job.jobName());
        if (job.execute()) {
            LogUtils.iTag(TAG, "executeJob success.");
            callback.onSuccess();
            reset();
            return true;
        }

        LogUtils.iTag(TAG, "executeJob retry : " + mCurrentRetryCount);
        callback.onRetry(mCurrentRetryCount);
        mCurrentRetryCount++;

        return false;
    }

    public void reset() {
        mCurrentRetryCount = 0;
    }
}
