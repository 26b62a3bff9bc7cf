/*
 * Process-wide singleton front end for VodProxy. init binds a fresh proxy to a context, and
 * release drops the proxy and the context. Each command method forwards only while a proxy exists
 * and its own argument check passes; otherwise it logs. Before init or after release, every
 * command only writes a log line. The channel constants are the values meant for openHomePage.
 */
package com.quavador.vod.proxy;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class VodXqe {
    private static final String TAG = VodXqe.class.getSimpleName();
    /**
     * Replaced on each init and set to null by release; every command method treats null as "not
     * initialised" and does not forward.
     */
    protected VodProxy proxy;
    private Context context;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private volatile static VodXqe instance = null;

    /**
     * The first unsynchronized check avoids locking once the instance exists. The second check
     * inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static VodXqe getInstance() {
        if(instance == null) {
            synchronized (VodXqe.class) {
                if(instance == null) {
                    instance = new VodXqe();
                }
            }
        }
        return instance;
    }

    public static final String HOMEPAGE_CHHANNELID_HOME = "100186";//首页
    public static final String HOMEPAGE_CHHANNELID_ANIMATION = "100187";//动画
    public static final String HOMEPAGE_CHHANNELID_YIZHI = "100188";//益智
    public static final String HOMEPAGE_CHHANNELID_MUSIC = "100189";//儿歌

    /**
     * init(初试化)
     * @param ctx
     */
    public void init(Context ctx) {
        Log.i(TAG, "<<<init ctx:" + ctx);
        context = ctx;
        // Calling init again is allowed: the previous proxy's context is cleared before a new
        // proxy is bound to ctx.
        if (null != proxy) {
            proxy.clearContext();
            proxy = null;
        }
        proxy = new VodProxy();
        proxy.setContext(context);
    }

    /**
     * release(资源回收)
     */
    public void release() {
        Log.i(TAG, "<<<release");
        if (null != proxy) {
            proxy.clearContext();
            proxy = null;
        }
        // From here on, all command methods take their logging branch until init is called again.
        context = null;
    }

    /**
     *  openHomePage(打开Home)
     * @param channelId 主页频道ID，不能为空
     */
    public void openHomePage(String channelId) {
        Log.i(TAG, "<<< openHomePage channelid：" + channelId);
        // Needs both a proxy and a non-empty channelId; null or "" only logs an error.
        if(proxy != null && !TextUtils.isEmpty(channelId)) {
            proxy.openHomePage(channelId);
        } else {
            Log.e(TAG, "<<< openHomePage error " +
                    "mProxy:" + proxy +
                    ",channelid:" + channelId);
        }
    }

    /**
     * openAlbumPage（打开专辑）
     * @param cid 专辑cid，不能为空
     */
    public void openAlbumPage(String cid) {
        Log.i(TAG, "<<< openAlbumPage cid：" + cid);
        // Same rule as openHomePage, applied to cid.
        if(proxy != null && !TextUtils.isEmpty(cid)) {
            proxy.openAlbum(cid);
        } else {
            Log.e(TAG, "<<< openAlbumPage error " +
                    "mProxy:" + proxy +
                    ",cid:" + cid);
        }
    }

    /**
     * 搜索
     * @param tag 频道标签，不能为空
     * @param title 搜索的专辑名称，可以为空
     */
    public void search(String tag, String title) {
        Log.i(TAG, "<<< search tag：" + tag + ",title:" + title);
        // Only tag is checked here. The title may be null or empty, and VodProxy.search then
        // leaves it out of the JSON.
        if(proxy != null && !TextUtils.isEmpty(tag)) {
            proxy.search(tag, title);
        } else {
            Log.e(TAG, "<<< search error " +
                    "mProxy:" + proxy);
        }
    }

    /**
     * 打开播放历史
     */
    public void openHistoryPage() {
        Log.i(TAG, "<<< openHistoryPage");
        // Takes no argument, so the proxy is the only condition.
        if(proxy != null) {
            proxy.openHistory();
        } else {
            Log.e(TAG, "<<< openAlbumPage error " +
                    "mProxy:" + proxy );
        }
    }


    /**
     * openCht
     */
    public void openCht() {
        Log.i(TAG, "<<< openCht");
        if (proxy != null) {
            proxy.openCht();
        } else {
            Log.e(TAG, "<<< openCht error " +
                    "mProxy:" + proxy);
        }
    }

    /**
     * back(退出播放)
     */
    public void back() {
        Log.i(TAG, "<<< back");
        // Broadcast-only commands from here to nextEpisode check just the proxy, with no argument.
        if (null != proxy) {
            proxy.back();
        } else {
            Log.i(TAG, "<<< back error mProxy is null");
        }
    }

    /**
     * exit(主动退出)
     */
    public void exit() {
        Log.i(TAG, "<<< exit");
        if (null != proxy) {
            proxy.exit();
        } else {
            Log.i(TAG, "<<< exit error mProxy is null");
        }
    }

    /**
     * pausePlay(暂停当前视频)
     */
    public void pausePlay() {
        Log.i(TAG, "<<<pausePlay");
        if (null != proxy) {
            proxy.pausePlay();
        } else {
            Log.i(TAG, "<<<mProxy is null");
        }
    }

    /**
     * resumePlay(播放当前视频)
     */
    public void resumePlay() {
        Log.i(TAG, "<<<resumePlay");
        if (null != proxy) {
            proxy.resumePlay();
        } else {
            Log.i(TAG, "<<< resumePlay error mProxy is null");
        }
    }

    /**
     * fastforward(快进)
     * @param time 时间
     * time>0 才执行
     */
    public void fastforward(int time) {
        Log.i(TAG, "<<< fastforward time:" + time);
        // time is checked here as well as in VodProxy, so a zero or negative time stops here and
        // never reaches the proxy.
        if (null != proxy && time > 0) {
            proxy.fastforward(time);
        } else {
            Log.i(TAG, "<<< fastforward error mProxy is null");
        }
    }
    /**
     * fastbackward(快退)
     * @param time 时间
     * time>0 才执行
     */
    public void fastbackward(int time) {
        Log.i(TAG, "<<<fastbackward time:" + time);
        if (null != proxy && time > 0) {
            proxy.fastbackward(time);
        } else {
            Log.i(TAG, "<<< fastbackward error mProxy is null");
        }
    }

    /**
     * prevEpisode(上一集)
     */
    public void prevEpisode() {
        Log.i(TAG, "<<<prevEpisode ");
        if (null != proxy) {
            proxy.prevEpisode();
        } else {
            Log.i(TAG, "<<<mProxy is null");
        }
    }

    /**
     * nextEpisode(下一集)
     */
    public void nextEpisode() {
        Log.i(TAG, "<<< nextEpisode ");
        if (null != proxy) {
            proxy.nextEpisode();
        } else {
            Log.i(TAG, "<<< nextEpisode error mProxy is null");
        }
    }

    /**
     * 收藏播放
     * @param cid 收藏专辑
     */
    public void favoritePlay(String cid) {
        Log.i(TAG, "<<< favoritePlay cid:" + cid );
        // Unlike openAlbumPage, cid is not checked for emptiness, so an empty or null cid is still
        // forwarded and concatenated into the URI.
        if (null != proxy) {
            proxy.favoritePlay(cid);
        } else {
            Log.i(TAG, "<<< favoritePlay error mProxy is null");
        }
    }


}
