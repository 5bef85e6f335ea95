/*
 * Stand-in for top.zibin.luban.CompressionPredicate of the Luban image compressor (Curzibn/Luban),
 * which no Maven registry serves. Only the members the app uses.
 */
package top.zibin.luban;

/**
 * Decides per source path whether it is compressed; false hands the source file back unchanged.
 */
public interface CompressionPredicate {

    boolean apply(String path);
}
