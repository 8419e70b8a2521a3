/*
 * Supplies the rows of a list that mixes section headers, subscription rows, selector rows and
 * ordinary item rows, choosing a layout for each from the CIconTextArrayItem it shows. Each
 * inflated view is tagged with the kind of layout it came from. getView then reuses a recycled
 * view of the same kind and inflates a fresh one when the kind differs. Whether a row can be
 * tapped depends on its kind, on up to six blocked item ids added through setEnable, and on a flag
 * in the hosting Srjmj activity.
 */
package jp.garmevik.android.srjmj;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * セクション付リストビューのアダプター
 */
public class CIconTextArrayAdapter extends ArrayAdapter<CIconTextArrayItem> {
	/**
	 * Tags stored on each row view naming the layout it was inflated from; getView compares them
	 * to decide whether a recycled view fits the current item.
	 */
	static final String
			TAG_SEC = "sec",
			TAG_SUB = "sub",
			TAG_PUR = "pur",
			TAG_TEX = "tex";

	private Srjmj m_Mj;
	private List<CIconTextArrayItem> items;
	private int textViewResourceId;
	private LayoutInflater inflater;

	//------------------------------------------
	//コンストラクタ
	//------------------------------------------
	public CIconTextArrayAdapter(Context context, int textViewResourceId,
						  List<CIconTextArrayItem> objects) {

		super(context, textViewResourceId, objects);
		this.textViewResourceId = textViewResourceId;
		this.items = objects;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The context must be the Srjmj activity, since the adapter reads its phase state to pick
		// layouts and to answer areAllItemsEnabled.
		m_Mj = (Srjmj) context;
		initEnable();
	}
	//------------------------------------------
	//リストアイテムの中身設定
	//------------------------------------------
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		String tag;
		CIconTextArrayItem item = items.get(position);

		// A null convertView is inflated by item kind and tagged first; the block below then finds
		// a matching tag and only fills in the content.
		if (v == null) {
			if (item != null) {
				if (item.isSection()) {//セクションアイテム
					v = inflater.inflate(R.layout.listitem_section, null);
					tag = TAG_SEC;
				} else if (item.isSubscript()) {//「定期購入」のアイテム
					// isSubsChara chooses between two subscription layouts, but both carry
					// TAG_SUB, so a recycled subscription view is kept even if that choice has
					// since changed.
					if (m_Mj.m_PurchasePhase.isSubsChara()) {
						v = inflater.inflate(R.layout.listitem_subscript_chara, null);
					} else {
						v = inflater.inflate(R.layout.listitem_subscript, null);
					}
					tag = TAG_SUB;
				} else if (item.isPurchaseItem() || item.isNotUseItem()) {/*区分アイテム*/
					v = inflater.inflate(R.layout.listitem_select, null);
					tag = TAG_PUR;
				} else {
					v = inflater.inflate(textViewResourceId, null);
					tag = TAG_TEX;
				}
				v.setTag(tag);
			} else {
				// A null item with no view to reuse returns null; if a convertView was given, that
				// view is returned unchanged.
				v = null;
			}

		}

		if (item != null) {
			if (!(v == null)) {
				tag = (String) v.getTag();
				if (item.isSection()) {//セクションアイテム
					if (!tag.equals(TAG_SEC)) {
						v = inflater.inflate(R.layout.listitem_section, null);
						v.setTag(TAG_SEC);
					}

					final TextView ltext1 = (TextView) v.findViewById(R.id.section_title);
					ltext1.setText(item.getSectionTitle());

				} else if (item.isSubscript()) {// 定期購入のアイテム
					// Subscription rows get their icon and trial text only in this branch, when a
					// view is freshly inflated here; a view that already carries TAG_SUB is
					// returned as it is.
					if (!tag.equals(TAG_SUB)) {
						if (m_Mj.m_PurchasePhase.isSubsChara()) {
							v = inflater.inflate(R.layout.listitem_subscript_chara, null);
						} else {
							v = inflater.inflate(R.layout.listitem_subscript, null);
						}
						final ImageView limage1 = (ImageView) v.findViewWithTag("icon");
						limage1.setImageDrawable(item.getDrawable());

						// The trial line is HTML so the free-trial phrase shows bold and coloured;
						// it is set only when isSubsTrial is true.
						if (m_Mj.m_PurchasePhase.isSubsTrial()) {
							final TextView ltext2 = (TextView) v.findViewWithTag("trial_text");
							final String text = "それも今なら<strong><font color=\"#f29fac\">無料試用</font></strong>あります！";
							fromHtml(ltext2, text);
						}

						v.setTag(TAG_SUB);
					}
				} else {
					if (item.isPurchaseItem() || item.isNotUseItem()) {//区分アイテム
						if (!tag.equals(TAG_PUR)) {
							v = inflater.inflate(R.layout.listitem_select, null);
							v.setTag(TAG_PUR);
						}

						final TextView ltext1 = (TextView) v.findViewById(R.id.section_title);
						ltext1.setText(item.getSectionTitle());

					} else {
						if (!tag.equals(TAG_TEX)) {
							v = inflater.inflate(textViewResourceId, null);
							v.setTag(TAG_TEX);
						}

						// The text views are looked up by tag and skipped when missing, but the
						// icon is used without a check, so any layout passed as textViewResourceId
						// needs a view tagged icon.
						final ImageView limage1 = (ImageView) v.findViewWithTag("icon");
						limage1.setImageDrawable(item.getDrawable());

						final TextView ltext1 = (TextView) v.findViewWithTag("text1");
						if (ltext1 != null) {
							ltext1.setText(item.getName());
						}

						final TextView ltext2 = (TextView) v.findViewWithTag("text2");
						if (ltext2 != null) {
							ltext2.setText(item.getDesc1());
						}

						final TextView ltext3 = (TextView) v.findViewWithTag("text3");
						if (ltext3 != null) {
							ltext3.setText(item.getDesc2());
						}

						final TextView ltext5 = (TextView) v.findViewWithTag("text5");
						if (ltext5 != null) {
							ltext5.setText(item.getPriceText());
						}

						//------------
						String text_uncollected = "";
						// Type 0 shows status and download text, e.g. status A with finish text B
						// gives A/B, or just B when the status is empty; type 1 shows the held
						// count, e.g. 3 gives 所持数:3個; any other type clears the line.
						switch (item.getItemType()) {
							case 0://ダウンロードアイテム
								final String StatusText = item.getStatusText();
								if (!StatusText.equals("")) {
									text_uncollected += StatusText + "/";
								}
								text_uncollected += item.getDLFinishText();
								break;

							case 1://所持アイテム
								text_uncollected += "所持数:" + item.getCount() + "個";
								break;

							default:
								text_uncollected = "";
						}//----------------------------------------------------------------------

						final TextView ltext6 = (TextView) v.findViewWithTag("text6");
						if (ltext6 != null) {
							ltext6.setText(text_uncollected);
						}
					}
				}
			}
		}
		return v;

	}
	void fromHtml(TextView text, String content) {
		// Html.FROM_HTML_MODE_LEGACY needs API level 24 or higher.
		text.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
	}
	//------------------------------------------
	//リストアイテムが選択可能かの設定
	//------------------------------------------
	@Override
	public boolean areAllItemsEnabled() {
		// The answer comes from m_CharaAddPhase.m_allItemEnabled on the activity, not from the
		// items themselves.
		return m_Mj.m_MainPhase.m_CharaAddPhase.m_allItemEnabled;
	}
	@Override
	public boolean isEnabled(int position) {
		CIconTextArrayItem item = items.get(position);
		if (item.isSection()) return false;  // セクションの場合はfalse

		// 選択不可の項目かどうかをitemIdにより判断
		for (int i = 0; i < m_notEnable.length; i++) {
			// All six slots are checked, so an item whose id is -1 also matches an empty slot and
			// is reported disabled.
			if (m_notEnable[i] == item.getItemId()) {
				return false;
			}
		}

		return true;
	}
	//-------------------------------------------------
	//選択不可リストの設定
	//-------------------------------------------------
	private int[] m_notEnable = new int[6]; //選択できないアイテムの設定
	void initEnable() {
		for (int i = 0; i < m_notEnable.length; i++) {
			m_notEnable[i] = -1;
		}
	}
	/**
	 * Stores itemId in the first free slot; once all six are used, further ids are silently
	 * dropped, and a repeated id takes another slot.
	 */
	void setEnable(int itemId) {

		for (int i = 0; i < m_notEnable.length; i++) {
			if (m_notEnable[i] == -1) {
				m_notEnable[i] = itemId;
				break;
			}
		}

	}
	//---------------------------------------------------------------
	//データ更新
	//---------------------------------------------------------------
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
