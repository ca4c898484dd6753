/*
 * Holds the app's custom push permission name as a string constant.
 */
package cn.lanvavio.jiangbeiparking;

final public class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "cn.lanvavio.jiangbeiparking.permission.JPUSH_MESSAGE";
    }

}
