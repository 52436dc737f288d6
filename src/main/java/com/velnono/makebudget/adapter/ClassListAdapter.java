/*
 * Backs a sticky-header list of expenses, where each row shows the category path and price under a
 * date header. Header grouping comes from getHeaderId, which reads the first eight digits of
 * sortKey. Fast-scroll sections come from the first nine characters of getTime; they are computed
 * in the constructor and again by restore. setMode switches rows between an edit look with a
 * checkbox and a normal look with an arrow icon, and clear empties the list together with both
 * section arrays.
 */
package com.velnono.makebudget.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.velnono.makebudget.R;
import com.velnono.makebudget.domain.Expenses;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang3.math.NumberUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ClassListAdapter extends BaseAdapter implements
		StickyListHeadersAdapter, SectionIndexer {
	private final Context mContext;
	/**
	 * Start position of each section in list order; clear and restore keep it in step with
	 * mSectionLetters.
	 */
	private int[] mSectionIndices;
	private String[] mSectionLetters;
	private LayoutInflater mInflater;
	private boolean mode = false; //false：不是编辑模式 ，true：编辑模式
	/**
	 * This is the caller's own list, so clear() empties it for the caller too, and the sections
	 * reflect the caller's changes only after restore().
	 */
	private List<Expenses> mExpenses;

	public ClassListAdapter(Context context,List<Expenses> list) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mExpenses = list;
		mSectionIndices = getSectionIndices();
		mSectionLetters = getSectionLetters();
	}
	
	public void setMode(boolean mode) {
		this.mode = mode;
		notifyDataSetChanged();
	}

	private int[] getSectionIndices() {
		ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
		if (mExpenses.size() != 0) {
			// Rows must already be ordered so that equal nine-character time prefixes sit
			// together, and a new section starts at each prefix change. For example, prefixes
			// A,A,B,B,B,C give [0,2,5].
			String lastPrefix = mExpenses.get(0).getTime().substring(0, 9);
			sectionIndices.add(0);
			for (int i = 1; i < mExpenses.size(); i++) {
				
				if (!mExpenses.get(i).getTime().substring(0, 9).equals(lastPrefix)) {
					lastPrefix = mExpenses.get(i).getTime().substring(0, 9);
					sectionIndices.add(i);
				}
			}
			int[] sections = new int[sectionIndices.size()];
			for (int i = 0; i < sectionIndices.size(); i++) {
				sections[i] = sectionIndices.get(i);
			}
			return sections;
		} else {
			return new int[0];
		}
	}

	private String[] getSectionLetters() {
		// The TreeSet sorts and deduplicates the prefixes, so the letters line up index by index
		// with mSectionIndices when the rows are in ascending prefix order.
		Set<String> set = new TreeSet<String>();
		String letter = null;
		for (Expenses listin : mExpenses) {
			letter = listin.getTime().substring(0, 9);
			set.add(letter);
		}
		String[] letters = new String[set.size()];
		int j = 0;
		for (String lett : set) {
			letters[j] = lett;
			j++;
		}
		return letters;
	}

	@Override
	public int getCount() {
		return mExpenses.size();
	}

	@Override
	public Object getItem(int position) {
		return mExpenses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are recycled through the tag holder, so the code below has to set every changed
		// property again on each call.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.expenditure_item, parent, false);
			holder.pinlei = (TextView) convertView.findViewById(R.id.pinlei);
			holder.qian = (TextView) convertView.findViewById(R.id.xiaofei);
			holder.cb =(CheckBox) convertView.findViewById(R.id.xuanz);
			holder.jian =(ImageView) convertView.findViewById(R.id.imageView1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Edit mode shows the checkbox, hides the arrow and sets the left margin to 0. Normal mode
		// hides the checkbox, shows the arrow and sets a pixel left margin chosen by screen
		// density.
		if(mode){
			holder.cb.setVisibility(View.VISIBLE);
			notifyDataSetChanged();
			ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) holder.pinlei.getLayoutParams();
			margin.setMargins(0, 0, 0, 0);
			holder.jian.setVisibility(View.GONE);
		}else{
			holder.cb.setVisibility(View.GONE);
			holder.jian.setVisibility(View.VISIBLE);
			DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
			int densityDpi = dm.densityDpi;
			// A density below medium, or one between medium and high, keeps whatever margin the
			// recycled view already had.
			if (densityDpi >= DisplayMetrics.DENSITY_XHIGH) {
				ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) holder.pinlei.getLayoutParams();
				margin.setMargins(77, 0, 0, 0);
			}else if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
				ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) holder.pinlei.getLayoutParams();
				margin.setMargins(58, 0, 0, 0);
			}else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
				ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) holder.pinlei.getLayoutParams();
				margin.setMargins(38, 0, 0, 0);
			}
		}
		holder.pinlei.setText(mExpenses.get(position).getZong()+">"+ mExpenses.get(position).getZixiang());
		holder.qian.setText(String.format("%.2f",mExpenses.get(position).getPrice()));
		
		return convertView;  
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = mInflater.inflate(R.layout.expenditure_tou, parent,
					false);
			holder.riqi = (TextView) convertView.findViewById(R.id.riqi);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		// The header text is the display date of the row at this position, so rows under one
		// header are expected to share that date.
		holder.riqi.setText(mExpenses.get(position).getStime());
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Rows share a header when the first eight digits of sortKey, the date, match; a key
		// shorter than eight digits throws, and text that does not parse gives 0.
		return NumberUtils.toLong(Long.toString(mExpenses.get(position).getSortKey()).substring(0,8));
	}

	@Override
	public int getPositionForSection(int section) {
		// Out-of-range sections are clamped. For example, with [0,2,5], section 7 becomes 2 and
		// the method returns 5.
		if (section >= mSectionIndices.length) {
			section = mSectionIndices.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return mSectionIndices[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the section just before the first start that exceeds position. With [0,2,5],
		// position 3 gives 1 and position 6 falls through to 2.
		for (int i = 0; i < mSectionIndices.length; i++) {
			if (position < mSectionIndices[i]) {
				return i - 1;
			}
		}
		return mSectionIndices.length - 1;
	}

	@Override
	public Object[] getSections() {
		return mSectionLetters;
	}

	/**
	 * Empties the shared list and both section arrays, so section lookups see no sections until
	 * restore() is called.
	 */
	public void clear() {
		mExpenses.clear();
		mSectionIndices = new int[0];
		mSectionLetters = new String[0];
		notifyDataSetChanged();
	}

	/**
	 * Call this after refilling the list, since the sections are recomputed from its current
	 * contents.
	 */
	public void restore() {
		mSectionIndices = getSectionIndices();
		mSectionLetters = getSectionLetters();
		notifyDataSetChanged();
	}

	class HeaderViewHolder {
		TextView riqi;
	}

	class ViewHolder {
		TextView pinlei;
		CheckBox cb;
		TextView qian;
		ImageView jian;
		TextView bei;
	}
}
