package com.dorrivik.tcmj.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The README's start command: runs the app under Robolectric, its host here (see StartRun).
 */
public class AppStart {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartRun.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Robolectric leaves a non-daemon looper thread behind.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
