/*
 * Receives the outcome of a post action: the action code, the post it started on, the post parsed
 * from the reply, and an error number and message.
 */
package com.dorvezo.request.quan;

import com.dorvezo.biaobai.entity.quan.QuanStreamPostEntity;

public interface PostActionCallback
{
    
    public void onResult(int action, QuanStreamPostEntity src, QuanStreamPostEntity newer,
            int errno, String errmsg);
}
