/*
 * Backs a list of UserData rows with the same edit-mode checkbox and delDataIds selection as
 * SortingItemAdapter, but picks the quantity by what the subitem name contains. Names containing
 * "窗帘", "杆", "门" or "灯" use getQuantity for both the total and the quantity line, while every
 * other item uses getMonomer_total_quantity. The decorate-type label picks the simple, picked or
 * luxurious unit price. In these rows the miamji view shows the unit price and the qian view shows
 * the quantity or area, the reverse of SortingItemAdapter.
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

public class SortinggeshuItemAdapter extends BaseDeleteAdapter {
	private Context context;
	/**
	 * Rows shown, in order; the position passed to getView indexes directly into this list.
	 */
	List<UserData>fenxiang;
	List<Userinfo>userinfo;

	public SortinggeshuItemAdapter(Context context,List<UserData> fenxiang,List<Userinfo>userinfo) {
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
		// Position doubles as the row id, so ids follow list order, not the data's _id.
		return position;
	}
	private double shu;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new row is inflated with no parent on each call, and every view below is set for this
		// position only.
		View view = View.inflate(context, R.layout.itme_tiaomu, null);
		TextView tiaomu = (TextView) view.findViewById(R.id.textView3);
		TextView jiage = (TextView) view.findViewById(R.id.textView4);
		TextView miamji = (TextView) view.findViewById(R.id.miamji);
		TextView qian = (TextView) view.findViewById(R.id.jiage);
		final CheckBox cb = view.findViewById(R.id.xuanz);
		ImageView jian = (ImageView) view.findViewById(R.id.imageView1);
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
		// Only the displayed title gets the "窗帘" prefix; the checks below call getSubitem again,
		// so they still see the stored name.
		if(fenxiang.get(position).getSubitem().contains("杆")) {
			tiaomu.setText("窗帘"+ fenxiang.get(position).getSubitem());
		}else {
			tiaomu.setText( fenxiang.get(position).getSubitem());
		}

		// If the decorate type matches none of the three labels, the total, price and quantity
		// views keep whatever text the layout gives them.
		if(fenxiang.get(position).getDecorateype().equals("简装修")) {
			// Names with "窗帘" or "杆" and names with "门" or "灯" compute the total the same way,
			// from getQuantity; only the remaining items multiply by getMonomer_total_quantity.
			if(fenxiang.get(position).getSubitem().contains("窗帘")||fenxiang.get(position).getSubitem().contains("杆")) {
				// A zongjia of 0 means no stored total, so quantity times unit price is shown,
				// e.g. 3 × 250 gives "￥750.00"; a nonzero zongjia is shown as is.
				if(fenxiang.get(position).getZongjia()==0) {
					jiage.setText(String.format("￥%.2f",fenxiang.get(position).getQuantity()* fenxiang.get(position).getSimple_unit_price()));
				}else {
					jiage.setText(String.format("￥%.2f", fenxiang.get(position).getZongjia()));
				}

			}else if(fenxiang.get(position).getSubitem().contains("门")||fenxiang.get(position).getSubitem().contains("灯")) {
				if(fenxiang.get(position).getZongjia()==0) {
					jiage.setText(String.format("￥%.2f",fenxiang.get(position).getQuantity()* fenxiang.get(position).getSimple_unit_price()));
				}else {
					jiage.setText(String.format("￥%.2f", fenxiang.get(position).getZongjia()));
				}
			}else {
				if(fenxiang.get(position).getZongjia()==0) {
					jiage.setText(String.format("￥%.2f",fenxiang.get(position).getMonomer_total_quantity()* fenxiang.get(position).getSimple_unit_price()));
				}else {
					jiage.setText(String.format("￥%.2f", fenxiang.get(position).getZongjia()));
				}
			}
			// A zero unit price shows the unknown label instead of ￥0.00.
			if(fenxiang.get(position).getSimple_unit_price()==0) {
				miamji.setText("单价:未知");
			}else {
				miamji.setText("单价:"+String.format("￥%.2f", fenxiang.get(position).getSimple_unit_price()));
			}
			// These four name groups are measured by getQuantity; everything else falls to
			// getMonomer_total_quantity in the else branch.
			if(fenxiang.get(position).getSubitem().contains("门")||fenxiang.get(position).getSubitem().contains("灯")||fenxiang.get(position).getSubitem().contains("窗帘")||fenxiang.get(position).getSubitem().contains("杆")) {
					String shuliang=fenxiang.get(position).getQuantity()+"";
					// "窗帘" is tested first, so a name containing it is shown as an area in 平米 even
					// if it also contains "杆", "门" or "灯"; the rest show a plain count.
					if(fenxiang.get(position).getSubitem().contains("窗帘")) {
						// Double text ending in ".0" marks a whole number, e.g. 4.0 shows as 4 and
						// 0.0 as the unknown label; a fractional value such as 2.5 prints
						// unchanged.
						if(shuliang.endsWith(".0")) {
							int shu=(int) fenxiang.get(position).getQuantity();
							if(shu==0) {
								qian.setText("面积:未知");
							}else {
								qian.setText("面积:"+(int)fenxiang.get(position).getQuantity()+"平米");
							}
						}else {
							qian.setText("面积:"+fenxiang.get(position).getQuantity()+"平米");
						}
					}else {
						if(shuliang.endsWith(".0")) {
							int shu=(int) fenxiang.get(position).getQuantity();
							if(shu==0) {
								qian.setText("数量:未知");
							}else {
								qian.setText("数量:"+(int)fenxiang.get(position).getQuantity());
							}
						}else {
							qian.setText("数量:"+fenxiang.get(position).getQuantity());
						}
					}
				}else {
					// The same whole-number check applied to the monomer total, e.g. 6.0 shows
					// "数量:6".
					if(String.valueOf(fenxiang.get(position).getMonomer_total_quantity()).endsWith(".0")) {
						int shu=(int) fenxiang.get(position).getMonomer_total_quantity();
						if(shu==0) {
							qian.setText("数量:未知");
						}else {
							qian.setText("数量:"+(int)fenxiang.get(position).getMonomer_total_quantity());
						}
					}else {
						qian.setText("数量:"+fenxiang.get(position).getMonomer_total_quantity());
					}
			}

		}else if(fenxiang.get(position).getDecorateype().equals("精装修")) {
			// Here all four name groups share one branch, since each computes its total from
			// getQuantity and the picked unit price.
			if(fenxiang.get(position).getSubitem().contains("窗帘")||fenxiang.get(position).getSubitem().contains("杆")||fenxiang.get(position).getSubitem().contains("门")
					||fenxiang.get(position).getSubitem().contains("灯")) {
				if(fenxiang.get(position).getZongjia()==0) {
					jiage.setText(String.format("￥%.2f",fenxiang.get(position).getQuantity()* fenxiang.get(position).getPicked_unit_price()));
				}else {
					jiage.setText(String.format("￥%.2f", fenxiang.get(position).getZongjia()));
				}
			}else {
				if(fenxiang.get(position).getZongjia()==0) {
					jiage.setText(String.format("￥%.2f",fenxiang.get(position).getMonomer_total_quantity()* fenxiang.get(position).getPicked_unit_price()));
				}else {
					jiage.setText(String.format("￥%.2f", fenxiang.get(position).getZongjia()));
				}
			}

			if(fenxiang.get(position).getPicked_unit_price()==0) {
				miamji.setText("单价:未知");
			}else {
				miamji.setText("单价:"+String.format("￥%.2f", fenxiang.get(position).getPicked_unit_price()));
			}
			if(fenxiang.get(position).getSubitem().contains("门")||fenxiang.get(position).getSubitem().contains("灯")||fenxiang.get(position).getSubitem().contains("窗帘")||fenxiang.get(position).getSubitem().contains("杆")){

					String shuliang=fenxiang.get(position).getQuantity()+"";
					if(fenxiang.get(position).getSubitem().contains("窗帘")) {
						if(shuliang.endsWith(".0")) {
							if((int) fenxiang.get(position).getQuantity()==0) {
								qian.setText("面积:未知");
							}else {
								qian.setText("面积:"+(int)fenxiang.get(position).getQuantity()+"平米");
							}
						}else {
							qian.setText("面积:"+fenxiang.get(position).getQuantity()+"平米");
						}
					}else {
						if(shuliang.endsWith(".0")) {
							if((int)fenxiang.get(position).getQuantity()==0) {
								qian.setText("数量:未知");
								}else {
									qian.setText("数量:"+(int)fenxiang.get(position).getQuantity());
								}
						}else {
							qian.setText("数量:"+fenxiang.get(position).getQuantity());
						}
					}
			}else {
				// Same rules as the simple branch: a whole monomer total shows as an int, and zero
				// shows as unknown.
				if(String.valueOf(fenxiang.get(position).getMonomer_total_quantity()).endsWith(".0")) {
					if((int)fenxiang.get(position).getMonomer_total_quantity()==0) {
						qian.setText("数量:未知");
					}else {
						qian.setText("数量:"+(int)fenxiang.get(position).getMonomer_total_quantity());
					}
				}else {
					qian.setText("数量:"+fenxiang.get(position).getMonomer_total_quantity());
				}
			}

		}else if(fenxiang.get(position).getDecorateype().equals("豪华装修")) {
			// The luxury branch repeats the simple branch's grouping with getLuxurious_unit_price;
			// the two getQuantity groups again compute identically.
			if(fenxiang.get(position).getSubitem().contains("窗帘")||fenxiang.get(position).getSubitem().contains("杆")) {
				if(fenxiang.get(position).getZongjia()==0) {
					jiage.setText(String.format("￥%.2f",fenxiang.get(position).getQuantity()* fenxiang.get(position).getLuxurious_unit_price()));
				}else {
					jiage.setText(String.format("￥%.2f", fenxiang.get(position).getZongjia()));
				}

			}else if(fenxiang.get(position).getSubitem().contains("门")||fenxiang.get(position).getSubitem().contains("灯")){
				if(fenxiang.get(position).getZongjia()==0) {
					jiage.setText(String.format("￥%.2f",fenxiang.get(position).getQuantity()* fenxiang.get(position).getLuxurious_unit_price()));
				}else {
					jiage.setText(String.format("￥%.2f", fenxiang.get(position).getZongjia()));
				}
			}else {
				if(fenxiang.get(position).getZongjia()==0) {
					jiage.setText(String.format("￥%.2f",fenxiang.get(position).getMonomer_total_quantity()* fenxiang.get(position).getLuxurious_unit_price()));
				}else {
					jiage.setText(String.format("￥%.2f", fenxiang.get(position).getZongjia()));
				}
			}

			// The unit price line uses the luxurious price, with zero shown as unknown.
			if(fenxiang.get(position).getLuxurious_unit_price()==0) {
				miamji.setText("单价:未知");
			}else {
				miamji.setText("单价:"+String.format("￥%.2f", fenxiang.get(position).getLuxurious_unit_price()));
			}
			// The quantity line follows the same area-or-count split as the other two decorate
			// types.
			if(fenxiang.get(position).getSubitem().contains("门")||fenxiang.get(position).getSubitem().contains("灯")||fenxiang.get(position).getSubitem().contains("窗帘")||fenxiang.get(position).getSubitem().contains("杆")) {
				String shuliang=fenxiang.get(position).getQuantity()+"";
				if(fenxiang.get(position).getSubitem().contains("窗帘")) {
					if(shuliang.endsWith(".0")) {
						if((int) fenxiang.get(position).getQuantity()==0) {
							qian.setText("面积:未知");
						}else {
							qian.setText("面积:"+(int)fenxiang.get(position).getQuantity()+"平米");
						}
					}else {
						qian.setText("面积:"+fenxiang.get(position).getQuantity()+"平米");
					}
				}else {
					if(shuliang.endsWith(".0")) {
						if((int)fenxiang.get(position).getQuantity()==0){
							qian.setText("数量:未知");
						}else {
							qian.setText("数量:"+(int)fenxiang.get(position).getQuantity());
						}
					}else {
						qian.setText("数量:"+fenxiang.get(position).getQuantity());
					}
				}
			}else {
				if(String.valueOf(fenxiang.get(position).getMonomer_total_quantity()).endsWith(".0")) {
					if((int)fenxiang.get(position).getMonomer_total_quantity()==0) {
						qian.setText("数量:未知");
					}else {
						qian.setText("数量:"+(int)fenxiang.get(position).getMonomer_total_quantity());
					}
				}else {
					qian.setText("数量:"+fenxiang.get(position).getMonomer_total_quantity());
				}
			}

		}



		return view;
	}




}
