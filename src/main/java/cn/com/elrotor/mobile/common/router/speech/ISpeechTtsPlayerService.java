package cn.com.elrotor.mobile.common.router.speech;

/**
 * 播放service
 */
public interface ISpeechTtsPlayerService {

    int STATE_IDLE = 0;
    int STATE_PLAYING = 1;
    int STATE_PAUSED = 2;

    /**
     *
     * @Title: start
     * @Description: 开始播放
     *
     */
    public void start();

    /**
     *
     * @Title: playText
     * @Description: 播放指定文本信息
     * @param info
     *
     */
    public void playText(String info);


    /**
     *
     * @Title: setPlayListener
     * @Description: 设置播放监听器
     * @param listener
     *
     */
    public void setPlayListener(TtsPlayListener listener);

    /**
     * 播放指定文本信息
     *
     * @Title: playWithExtra
     * @param info
     *
     */
    public void playWithExtra(String info, Object extra);

    /**
     *
     * @Title: destroy
     * @Description: 销毁播放器
     *
     */
    public void destroy();

    /**
     *
     * @Title: addToQueue
     * @Description: 添加到目前正在播放的队列中
     * @param info
     *
     */
    void addToQueue(String info);


    /**
     *
     * @Title: getState
     * @Description: 返回当前播放状态
     *
     */
    int getState();


    /**
     *
     * @Title: pause
     * @Description: 暂停播放
     *
     */
    void pause();

    /**
     *
     * @Title: stop
     * @Description: 停止播放
     *
     */
    void stop();

    /**
     *
     * @Title: resume
     * @Description: 继续播放
     *
     */
    void resume();
}
