package cn.velbetra.land.event;

import android.support.annotation.Nullable;

/**
 * 常用前提条件验证
 */
public final class Preconditions {
    /**
     * 验证参数非空<br>
     * <i>Verifies that an argument is not null</i>
     */
    public static <T> T checkNotNull(T reference) {
        // Returns the reference so the check can sit inside an assignment.
        if(reference == null){
            throw new NullPointerException();
        }else{
            return reference;
        }
    }

    /**
     * 验证参数非空<br>
     * <i>Verifies that an argument is not null</i>
     */
    public static <T> T checkNotNull(T reference, @Nullable Object errorMessage) {
        // A null errorMessage yields the message "null" via String.valueOf.
        if(reference == null){
            throw new NullPointerException(String.valueOf(errorMessage));
        }else{
            return reference;
        }
    }
}
