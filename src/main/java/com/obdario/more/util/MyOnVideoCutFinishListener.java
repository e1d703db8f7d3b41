package com.obdario.more.util;

/**
 * 视频加水印（裁剪）完成的回调：处理方设置输出文件路径，完成时调用 onFinish；
 * 子类覆盖 onFinish 处理结果，并通过 getOutputPath 取输出文件。
 */
public class MyOnVideoCutFinishListener {
    private String outputPath;

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public String getOutputPath() {
        return outputPath;
    }

    /**
     * @param success 是否成功生成了输出文件
     */
    public void onFinish(boolean success) {
    }

    /**
     * 处理出错时调用
     *
     * @param error 错误信息
     */
    public void onError(String error) {
    }
}
