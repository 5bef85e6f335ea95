/*
 * Stand-in for top.zibin.luban.OnRenameListener of the Luban image compressor (Curzibn/Luban),
 * which no Maven registry serves. Only the members the app uses.
 */
package top.zibin.luban;

/**
 * Names the compressed file: given the source path, returns the file name used in the target
 * directory.
 */
public interface OnRenameListener {

    String rename(String filePath);
}
