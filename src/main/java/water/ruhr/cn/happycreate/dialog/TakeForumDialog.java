/*
 * A dialog for entering a new forum post. onCreate inflates its layout, keeps it open on touches
 * outside, looks up the title and content fields, the picture view and two buttons, and sends
 * clicks on the picture and both buttons to one handler. That handler only forwards the clicked
 * view to the listener given at construction, so reading the fields and closing the dialog are
 * left to that listener.
 */
package water.ruhr.cn.happycreate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import water.ruhr.cn.happycreate.R;

/**
 * 创建论坛
 */
public class TakeForumDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public DialogListem listener;
    /**
     * Public and null until onCreate runs, so the listener should read these only after the dialog
     * has been shown.
     */
    public EditText txt_title;
    public EditText txt_content;
    public ImageView image_pictrue;

    public Button btn_sibmit;

    public Button btn_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_take_forum);
        setCanceledOnTouchOutside(false);//设置dialog在touch界面之外不关闭

        txt_title = (EditText) findViewById(R.id.text_forum_title);
        txt_content = (EditText) findViewById(R.id.text_forum_content);
        image_pictrue = (ImageView) findViewById(R.id.image_forum_pictrue);

        btn_sibmit = (Button) findViewById(R.id.btn_submit);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);

        image_pictrue.setOnClickListener(this);
        btn_sibmit.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    public TakeForumDialog(Context context, DialogListem listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    public TakeForumDialog(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // 触发接口
        listener.onclick(v);
    }

    public interface DialogListem {
        void onclick(View v);
    }
}
