/*
 * Lays out picture URLs two per row and skips index 0. A tap on either picture opens an image
 * viewer. getCount rounds half of the remaining entries up, and getView maps row p to indices 2p+1
 * and 2p+2. The adapter itself is the click listener, and the context must be an Activity for the
 * cast in onClick.
 */
package water.ruhr.cn.happycreate.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import water.ruhr.cn.happycreate.R;
import water.ruhr.cn.happycreate.app.HPApplicationContext;
import water.ruhr.cn.happycreate.util.ImageShow;

public class GardenPictrueAdapter extends BaseAdapter implements View.OnClickListener {
    private String[] pictrues;
    private Context context;
    private LayoutInflater listContainer;

    @Override
    public void onClick(View v) {
        // Throws ClassCastException if the adapter was built with a non-Activity context.
        Activity activity = (Activity) context;
        // Hands over the tapped view; its tag holds that picture's URL.
        ImageShow.startImageShowActivity(activity, v);
    }

    public GardenPictrueAdapter(Context context, String[] pictrues){
        this.context=context;
        this.pictrues=pictrues;
        listContainer=LayoutInflater.from(context);
    }

    public int getCount(){
        // Length 6 leaves 5 entries, which is odd, so 5/2+1 = 3 rows; length 5 gives 2 rows and
        // length 1 gives 0. An empty array gives (-1)/2+1 = 1 row.
        return (pictrues.length - 1) % 2 == 0 ? (pictrues.length - 1) / 2 : (pictrues.length - 1) / 2 + 1;
    }

    public Object getItem(int position){
        return position;
    }

    public long getItemId(int position){
        return position;
    }

    /**
     * 两个item控件复用
     */
    public View getView(int position,View convertView,ViewGroup parent){
        ListItemView listItemView = null;
        if(convertView==null){
            listItemView = new ListItemView();
            convertView=listContainer.inflate(R.layout.garden_pictrue_item,null);
            listItemView.left=(ImageView)convertView.findViewById(R.id.list_left);
            listItemView.right=(ImageView)convertView.findViewById(R.id.list_right);
            // Listeners are attached once, at inflation; recycled rows keep them because the
            // adapter itself is the shared listener.
            listItemView.left.setOnClickListener(this);
            listItemView.right.setOnClickListener(this);
            convertView.setTag(listItemView);
        }else{
            listItemView=(ListItemView)convertView.getTag();
        }
        // Row p shows indices 2p+1 and 2p+2. Each URL is also stored as its view's tag, next to
        // the image; a last row with one picture clears what a recycled right view showed.
        if(position*2+1<pictrues.length) {
            HPApplicationContext.IMAGE_CACHE.get(pictrues[position * 2 + 1], listItemView.left);
            listItemView.left.setTag(pictrues[position*2+1]);
        }
        if(position*2+2<pictrues.length) {
            HPApplicationContext.IMAGE_CACHE.get(pictrues[position * 2 + 2], listItemView.right);
            listItemView.right.setTag(pictrues[position*2+2]);
        } else {
            listItemView.right.setImageDrawable(null);
            listItemView.right.setTag(null);
        }
        return convertView;
    }
    public final class ListItemView{
        private ImageView left;
        private ImageView right;
    }
}
