/*
 * Sends a praise or comment action for a post and reports the outcome through a
 * PostActionCallback. Each start method records the action code, callback and post in shared
 * fields. It then serializes a clone of the post, with its counter, operator and display fields
 * set to 0 or null, and posts it as post_json. onResult reads those fields to build its report.
 * Failures before sending use error -1001 with the net_error text. Keep one action per instance in
 * flight, since a later call replaces the fields that are read when the reply arrives.
 */
package com.dorvezo.request.quan;

import android.text.TextUtils;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.entity.quan.QuanCommon;
import com.dorvezo.biaobai.entity.quan.QuanStreamPostEntity;
import com.c.download.Downloader;
import com.c.download.HttpHelper;
import com.c.download.HttpResult;
import com.c.download.ResultCallback;

import java.util.HashMap;
import java.util.Map;

public final class PostActionRequest extends ResultCallback
{
    
    public PostActionCallback callback = null;
    
    /**
     * The post the action started on; it is passed back as the source post in every report.
     */
    public QuanStreamPostEntity post = null;
    
    /**
     * Action code passed back to the callback: 2 for praise, 3 for comment.
     */
    public int state = 0;
    
    // 赞POST
    public final void praisePost(QuanStreamPostEntity currPost, PostActionCallback callback)
    {
        // A missing callback or post returns silently, without a callback.
        if (callback == null || currPost == null)
        {
            return;
        }
        this.state = 2;
        this.callback = callback;
        this.post = currPost;
        // Without a network the callback runs at once, before this method returns, with no newer
        // post.
        if (!Downloader.isNetworkAvailable())
        {
            this.callback.onResult(this.state, this.post, null, -1001, BiaoBaiApplication
                    .getContext().getString(R.string.net_error));
        }
        else
        {
            // Time, counters, operator and display fields are set to 0 or null on the clone before
            // it is serialized.
            QuanStreamPostEntity postSync = QuanCommon.clonePostEntity(currPost);
            postSync.post_time = 0;
            postSync.post_comment_ctns = 0;
            postSync.post_praise_ctns = 0;
            postSync.post_read_ctns = 0;
            postSync.post_op_uid = null;
            postSync.post_show_avatar = null;
            postSync.post_show_sid = null;
            postSync.post_show_name = null;
            String postJson = QuanCommon.createPostJson(postSync);
            // An empty JSON string is reported like a network failure instead of being sent.
            if (TextUtils.isEmpty(postJson))
            {
                this.callback.onResult(this.state, this.post, null, -1001, BiaoBaiApplication
                        .getContext().getString(R.string.net_error));
            }
            else
            {
                Map<String, String> args = new HashMap<String, String>();
                args.put("post_json", postJson);
                HttpHelper.postAsync(
                        "http://api.service.example/an/circle/zanPost?sv=1", args, this);
            }
        }
    }
    
    public final void commentPost(QuanStreamPostEntity currPost, PostActionCallback callback)
    {
        if (callback == null || currPost == null)
        {
            return;
        }
        this.state = 3;
        this.callback = callback;
        this.post = currPost;
        if (!Downloader.isNetworkAvailable())
        {
            this.callback.onResult(this.state, this.post, null, -1001, BiaoBaiApplication
                    .getContext().getString(R.string.net_error));
        }
        else
        {
            // this.post was just set to currPost, so the clone starts from the same post as in
            // praisePost.
            QuanStreamPostEntity postSync = QuanCommon.clonePostEntity(this.post);
            postSync.post_time = 0;
            // Unlike praisePost, the comment copy also sets is_me_praise to 0.
            postSync.is_me_praise = 0;
            postSync.post_comment_ctns = 0;
            postSync.post_praise_ctns = 0;
            postSync.post_read_ctns = 0;
            postSync.post_op_uid = null;
            postSync.post_show_avatar = null;
            postSync.post_show_name = null;
            postSync.post_show_sid = null;
            String postJson = QuanCommon.createPostJson(postSync);
            if (TextUtils.isEmpty(postJson))
            {
                this.callback.onResult(this.state, this.post, null, -1001, BiaoBaiApplication
                        .getContext().getString(R.string.net_error));
            }
            else
            {
                Map<String, String> args = new HashMap<String, String>();
                args.put("post_json", postJson);
                HttpHelper.postAsync(
                        "http://api.service.example/an/circle/commentPost?sv=1", args, this);
            }
        }
    }
    
    @Override
    protected final void onResult(HttpResult result)
    {
        if (callback != null)
        {
            if (result == null)
            {
                // A null result is reported with the same -1001 code and net_error text as the
                // failures before sending.
                this.callback.onResult(this.state, this.post, null, -1001, BiaoBaiApplication
                        .getContext().getString(R.string.net_error));
            }
            else
            {
                result.resolveErrorMessage(R.string.net_error);
                if (!result.isSuccess())
                {
                    // On failure the server's errno and resolved message pass through, with no
                    // newer post.
                    this.callback.onResult(this.state, this.post, null, result.errno,
                            result.errorMessage);
                }
                else
                {
                    // On success the reply content is parsed into the updated post and passed as
                    // newer, next to the original.
                    QuanStreamPostEntity content = QuanCommon.readPostFromJson(result.content);
                    this.callback.onResult(this.state, this.post, content, result.errno,
                            result.errorMessage);
                }
            }
        }
    }
}
