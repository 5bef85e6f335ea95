/*
 * Stand-in for top.zibin.luban.OnCompressListener of the Luban image compressor (Curzibn/Luban),
 * which no Maven registry serves. Only the members the app uses.
 */
package top.zibin.luban;

import java.io.File;

/**
 * Callbacks of Luban.Builder.launch(), all on the main thread: onStart once, then onSuccess or
 * onError for each loaded image.
 */
public interface OnCompressListener {

    void onStart();

    /**
     * The compressed file, or the source file itself when it was not compressed (filtered out or
     * not larger than ignoreBy).
     */
    void onSuccess(File file);

    void onError(Throwable e);
}
