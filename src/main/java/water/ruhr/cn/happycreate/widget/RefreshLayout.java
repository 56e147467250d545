package water.ruhr.cn.happycreate.widget;

/**
 * Holds the load-more callback; only the listener interface is used.
 */
public class RefreshLayout {

    /**
     * 上拉加载更多的回调
     */
    public interface OnLoadListener {
        void onLoad() throws InterruptedException;
    }
}
