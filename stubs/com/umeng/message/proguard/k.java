// Stand-in for the Umeng push SDK's obfuscated holder of its alias exception (k.e).
package com.umeng.message.proguard;

public class k {

    public static class e extends Exception {
    }
}
