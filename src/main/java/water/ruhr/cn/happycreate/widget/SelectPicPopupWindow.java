/*
 * Popup with take-photo, pick-from-library and cancel buttons. The caller's listener handles both
 * photo buttons. The cancel button, or any tap released above the pop_layout panel, dismisses the
 * window. The window fills the screen width, takes focus and also closes on outside touches.
 */
package water.ruhr.cn.happycreate.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;

import water.ruhr.cn.happycreate.R;

public class SelectPicPopupWindow extends PopupWindow {

    private Button btn_take_photo, btn_pick_photo, btn_cancel;
    private View mMenuView;
    private float scrollHeight;
    TranslateAnimation animation;
    AnimationSet animationSet;

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popup_window_select_header, null);
        btn_take_photo = (Button) mMenuView.findViewById(R.id.camera);
        btn_pick_photo = (Button) mMenuView.findViewById(R.id.photo_lib);
        btn_cancel = (Button) mMenuView.findViewById(R.id.cancel);
        scrollHeight = context.getWindowManager().getDefaultDisplay().getHeight();
        // 取消按钮
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dismiss();
            }
        });
        // 从相册选择
        btn_pick_photo.setOnClickListener(itemsOnClick);
        // 拍照
        btn_take_photo.setOnClickListener(itemsOnClick);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // pop_layout's top is its offset inside mMenuView, and y is measured in the same
                // view, so y < height means the tap was above the panel. For example, with the
                // panel top at 900 px, releasing at y 400 dismisses the window, while releasing at
                // y 1000 keeps it open.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true claims the gesture from ACTION_DOWN onward, which is what lets
                // the later ACTION_UP arrive here.
                return true;
            }
        });
    }

    /**
     * Passes the parent, gravity and x/y offset unchanged to showAtLocation.
     */
    public void showOnAnimotion(View parent, int gravity, int x, int y) {
        showAtLocation(parent, gravity, x, y);
    }
}
