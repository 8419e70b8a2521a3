/*
 * Builds each row of a list of CIconTextArrayItem entries, choosing the row layout by the item's
 * kind: section header, purchase item, not-use item, or plain item. getView inflates that layout
 * and fills it from the item, and isEnabled keeps section headers from being selected. The Context
 * passed in must be a Srjmj, because the constructor casts it.
 */
package jp.garmevik.android.srjmj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class UseItemArrayAdapter extends ArrayAdapter<CIconTextArrayItem>
{
    /**
     * Layout for plain item rows, and also the id a recycled view must carry to be reused.
     */
    private int textViewResourceId = 0;

    /**
     * getView and isEnabled index this list by position, so it must stay in step with the rows the
     * adapter shows.
     */
    private List<CIconTextArrayItem> items = null;

    private int separetorResourceId = R.layout.listitem_section;

    private LayoutInflater inflater = null;

	private Srjmj m_Mj = null;
	
    public UseItemArrayAdapter(Context c, int _textViewResourceId, List<CIconTextArrayItem> _items)
    {
        super(c, _textViewResourceId, _items);

        this.textViewResourceId = _textViewResourceId;
        this.items = _items;

        // Throws ClassCastException unless the Context is a Srjmj.
        m_Mj = (Srjmj)c;
        
        this.inflater = (LayoutInflater) c.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        int layoutResourceId = 0;

        CIconTextArrayItem item = this.items.get(position);

        // A recycled view is kept only when its view id equals textViewResourceId. Any other
        // recycled view is replaced by a fresh plain-item row, whatever the item's kind.
        if (convertView != null)
        {
            if (convertView.getId() == this.textViewResourceId)
            {
                ;
            }
            else
            {
                layoutResourceId = this.textViewResourceId;
                convertView = this.inflater.inflate(layoutResourceId, null);
            }
        }
        else
        {
            // With nothing to recycle, kinds are checked in the same order as below: section comes
            // first, so an item flagged as both section and purchase item renders as a section.
            if (item.isSection())
            {
                layoutResourceId = this.separetorResourceId;
                convertView = this.inflater.inflate(layoutResourceId, null);
            }
            else if (item.isPurchaseItem())
            {
                layoutResourceId = R.layout.listitem_select_comment;
                convertView = this.inflater.inflate(layoutResourceId, null);
            }
            else if (item.isNotUseItem())
            {
                layoutResourceId = R.layout.listitem_select;
                convertView = this.inflater.inflate(layoutResourceId, null);
            }
            else
            {
                layoutResourceId = this.textViewResourceId;
                convertView = this.inflater.inflate(layoutResourceId, null);
            }
            
        }

        // The three special kinds always inflate a new layout here and discard whatever the first
        // step produced, so only plain items ever reuse convertView.
        if (item.isSection())
        {
            layoutResourceId = this.separetorResourceId;
            convertView = this.inflater.inflate(layoutResourceId, null);

            TextView tv = (TextView) convertView.findViewById(R.id.section_title);
            tv.setText(item.getSectionTitle());
        }
        else if (item.isPurchaseItem())
        {
        	layoutResourceId = R.layout.listitem_select_comment;
            convertView = this.inflater.inflate(layoutResourceId, null);
            
            TextView tv = (TextView) convertView.findViewById(R.id.section_title);
            tv.setText(item.getSectionTitle());
            
            TextView tvcomment = (TextView) convertView.findViewById(R.id.section_comment);
            tvcomment.setText("スコア倍増アイテムを使用するとスコアを大量獲得でき、ランキング急上昇が狙えます");
        }
        else if (item.isNotUseItem())
        {
        	layoutResourceId = R.layout.listitem_select;
            convertView = this.inflater.inflate(layoutResourceId, null);
            
            TextView tv = (TextView) convertView.findViewById(R.id.section_title);
            tv.setText(item.getSectionTitle());
        }
        else
        {
            // The icon view is used without a null check, so the plain-item layout must carry a
            // view tagged icon. The text views are optional and are skipped when their tag is
            // absent.
            ImageView imageView = (ImageView)convertView.findViewWithTag("icon");
            imageView.setImageDrawable(item.getDrawable());

            TextView tv = (TextView)convertView.findViewWithTag("text1");

            if (tv != null)
            {
                tv.setText(item.getName());
            }

            tv = (TextView)convertView.findViewWithTag("text2");

            if (tv != null)
            {
                tv.setText(item.getDesc1());
            }

            tv = (TextView)convertView.findViewWithTag("text3");

            if (tv != null)
            {
                tv.setText(item.getDesc2());
            }
            
            tv = (TextView)convertView.findViewWithTag("text5");
            
            if (tv != null)
            {
                // For a count of 3 this shows 所持数:3個.
                tv.setText("所持数:" + item.getCount() + "個");
            }
            
        }

        return convertView;
    }

    @Override
    public boolean isEnabled(int position)
    {
        // Section headers return false so they cannot be clicked or selected; every other kind is
        // enabled.
        CIconTextArrayItem item = this.items.get(position);

        return item.isSection() == false;
    }

    @Override
    public void notifyDataSetChanged()
    {
        // 表示を更新する
        super.notifyDataSetChanged();
    }
}
