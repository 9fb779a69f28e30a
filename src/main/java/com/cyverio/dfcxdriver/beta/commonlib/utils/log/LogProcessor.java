/*
 * A process-wide singleton runs at most one logcat child process, started for a phone number and
 * ended by stopProcess. Both methods are synchronized, so a start and a stop never interleave.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils.log;

import android.content.Context;

import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;

import java.io.File;
import java.io.IOException;

/**
 * 日志记录：登录后把本进程的 logcat 输出写入 files/log/<手机号>.log，退出登录时停止
 */
public class LogProcessor {
    /**
     * Holder idiom: class loading creates the instance thread-safely on the first getInstance.
     */
    private static class LazyHolder {
        private static final LogProcessor Instance = new LogProcessor();
    }

    private Process process;

    private LogProcessor() {
    }

    public static LogProcessor getInstance() {
        return LazyHolder.Instance;
    }

    public synchronized void startProcess(Context context, String phone) {
        // Ends any earlier logcat first, so switching accounts never leaves two writers.
        stopProcess();
        File dir = new File(context.getFilesDir(), "log");
        dir.mkdirs();
        File file = new File(dir, phone + ".log");
        try {
            // --pid keeps only this app's output and -f writes straight to the file; on
            // IOException the process stays null.
            process = new ProcessBuilder("logcat", "--pid=" + android.os.Process.myPid(), "-v", "time",
                    "-f", file.getAbsolutePath()).redirectErrorStream(true).start();
        } catch (IOException e) {
            LogHelper.e("LogProcessor", "logcat not started: " + e.getMessage());
        }
    }

    public synchronized void stopProcess() {
        if (process != null) {
            process.destroy();
            process = null;
        }
    }
}
