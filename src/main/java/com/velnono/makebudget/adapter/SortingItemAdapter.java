/*
 * Backs a list of UserData rows with one row view per entry, showing the subitem name, a total, an
 * area and a unit price. The decorate-type label picks which unit price the row uses: simple,
 * picked or luxurious. Edit mode, held by the base adapter, swaps the row icon for a checkbox. The
 * checkbox state is read from the static id set SortingItemActivity.delDataIds, so that set must
 * be current before the list redraws.
 */
package com.velnono.makebudget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnono.makebudget.R;
import com.velnono.makebudget.domain.UserData;
import com.velnono.makebudget.domain.Userinfo;
import com.velnono.makebudget.ui.SortingItemActivity;

import java.util.List;

public class SortingItemAdapter extends BaseDeleteAdapter {
	private Context context;
	/**
	 * Rows shown, in order; the position passed to getView indexes directly into this list.
	 */
	List<UserData>fenxiang;
	List<Userinfo>userinfo;


	private double shu;
	public SortingItemAdapter(Context context,List<UserData> fenxiang,List<Userinfo>userinfo) {
		this.context = context;
		this.fenxiang = fenxiang;
		this.userinfo = userinfo;
	}

	@Override
	public int getCount() {
		return fenxiang.size();
	}

	@Override
	public Object getItem(int position) {
		return fenxiang.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so ids follow list order, not the data's _id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = View.inflate(context, R.layout.itme_tiaomu, null);
		TextView tiaomu = (TextView) view.findViewById(R.id.textView3);
		TextView jiage = (TextView) view.findViewById(R.id.textView4);
		TextView miamji = (TextView) view.findViewById(R.id.miamji);
		TextView qian = (TextView) view.findViewById(R.id.jiage);
		tiaomu.setText(fenxiang.get(position).getSubitem());

		ImageView jian = (ImageView) view.findViewById(R.id.imageView1);
		// Kept in the field only for the fallback total text set just below; the branches further
		// down declare a local int under the same name.
		shu=fenxiang.get(position).getSimple_unit_price();
		final CheckBox cb = view.findViewById(R.id.xuanz);
		// 处于编辑模式
		if (isEditMode) {
			cb.setVisibility(View.VISIBLE);
			jian.setVisibility(View.GONE);
		} else {
			cb.setVisibility(View.GONE);
			jian.setVisibility(View.VISIBLE);
		}
		// 记录选中状态
		cb.setChecked(SortingItemActivity.delDataIds.contains(fenxiang.get(position).get_id()));
		// Fallback: if the decorate type matches none of the three labels below, the total view
		// keeps this raw, unformatted unit price, e.g. "80.0".
		jiage.setText(shu+"");
		if(fenxiang.get(position).getDecorateype().equals("简装修")) {
			// A stored zongjia of 0 means no total was saved, so quantity times unit price is
			// shown, e.g. 12.5 × 80 gives "￥1000.00"; any nonzero stored value is shown as is.
			if(fenxiang.get(position).getZongjia()==0) {
				jiage.setText(String.format("￥%.2f",fenxiang.get(position).getQuantity()* fenxiang.get(position).getSimple_unit_price()));
			}else {
				jiage.setText(String.format("￥%.2f", fenxiang.get(position).getZongjia()));
			}
			// A whole-number quantity prints as Double text ending in ".0", e.g. 12.0, so it is
			// cast to int and shown as 12; zero shows the unknown label, while 12.5 prints
			// unchanged.
			String shuliang=fenxiang.get(position).getQuantity()+"";
			if(shuliang.endsWith(".0")) {
				int shu=(int) fenxiang.get(position).getQuantity();
				if(shu==0) {
					miamji.setText("面积:未知");
				}else {
					miamji.setText("面积:"+shu+"平米");
				}
			}else {
				miamji.setText("面积:"+fenxiang.get(position).getQuantity()+"平米");
			}
			// A zero unit price shows the unknown label rather than ￥0.00.
			if(fenxiang.get(position).getSimple_unit_price()==0) {
				qian.setText("单价:未知");
			}else {
				qian.setText("单价:"+String.format("￥%.2f", fenxiang.get(position).getSimple_unit_price()));
			}

		}else if(fenxiang.get(position).getDecorateype().equals("精装修")) {
			String shuliang=fenxiang.get(position).getQuantity()+"";
			if(shuliang.endsWith(".0")) {
				int shu=(int) fenxiang.get(position).getQuantity();
				if(shu==0) {
					miamji.setText("面积:未知");
				}else {
					miamji.setText("面积:"+shu+"平米");
				}
			}else {
				miamji.setText("面积:"+fenxiang.get(position).getQuantity()+"平米");
			}
			if(fenxiang.get(position).getPicked_unit_price()==0) {
				qian.setText("单价:未知");
			}else {
				qian.setText("单价:"+String.format("￥%.2f", fenxiang.get(position).getPicked_unit_price()));
			}

			if(fenxiang.get(position).getZongjia()==0) {
				jiage.setText(String.format("￥%.2f",fenxiang.get(position).getQuantity()* fenxiang.get(position).getPicked_unit_price()));
			}else {
				jiage.setText(String.format("￥%.2f", fenxiang.get(position).getZongjia()));
			}

		}else if(fenxiang.get(position).getDecorateype().equals("豪华装修")) {
			if(fenxiang.get(position).getLuxurious_unit_price()==0) {
				qian.setText("单价:未知");
			}else {
				qian.setText("单价:"+ String.format("￥%.2f", fenxiang.get(position).getLuxurious_unit_price()));
			}
			String shuliang=fenxiang.get(position).getQuantity()+"";
			if(shuliang.endsWith(".0")) {
				int shu=(int) fenxiang.get(position).getQuantity();
				if(shu==0) {
					miamji.setText("面积:未知");
				}else {
					miamji.setText("面积:"+shu+"平米");
				}
			}else {
				miamji.setText("面积:"+fenxiang.get(position).getQuantity()+"平米");
			}

			if(fenxiang.get(position).getZongjia()==0) {
				jiage.setText(String.format("￥%.2f",fenxiang.get(position).getQuantity()* fenxiang.get(position).getLuxurious_unit_price()));
			}else {
				jiage.setText(String.format("￥%.2f", fenxiang.get(position).getZongjia()));
			}

		}

		return view;
	}




}
