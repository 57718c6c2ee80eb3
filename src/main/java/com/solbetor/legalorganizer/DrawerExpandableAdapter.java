/*
 * Supplies the navigation drawer's expandable list: group rows are the titles from the menu_array
 * resource, and each group's children are looked up by title in childrenMap. The constructor
 * builds that map once, giving the fourth title the menu_strumenti entries and the other six
 * titles empty lists. The group and child view methods then read the map by position. getGroupView
 * hides the expand indicator on groups without children and swaps the icon between collapse and
 * expand on the group that has the tools.
 */
package com.solbetor.legalorganizer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbetor.studiolegale.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DrawerExpandableAdapter extends BaseExpandableListAdapter {

	private Context context;

	private HashMap<String, ArrayList<String>> childrenMap;

	List<String> menuTitles;

	ArrayList<String> tools = new ArrayList<String>();

	private LayoutInflater inflater;

	public DrawerExpandableAdapter(Context context) {

		this.context = context;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		menuTitles = Arrays.asList(context.getResources().getStringArray(
				R.array.menu_array));
		for (String tool : context.getResources().getStringArray(
				R.array.menu_strumenti)) {
			tools.add(tool);
		}

		// only the fourth menu entry has children (the tools)
		childrenMap = new HashMap<String, ArrayList<String>>();
		// Needs at least seven titles in menu_array, or get throws. Titles are map keys, so two
		// equal titles share one entry and the later put wins: a duplicate of the fourth title
		// listed after it would replace the tools with an empty list.
		childrenMap.put(menuTitles.get(0), new ArrayList<String>());
		childrenMap.put(menuTitles.get(1), new ArrayList<String>());
		childrenMap.put(menuTitles.get(2), new ArrayList<String>());
		childrenMap.put(menuTitles.get(3), tools);
		childrenMap.put(menuTitles.get(4), new ArrayList<String>());
		childrenMap.put(menuTitles.get(5), new ArrayList<String>());
		childrenMap.put(menuTitles.get(6), new ArrayList<String>());
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Resolves the group to its title first and then to the map entry, so children depend on
		// the map keys matching menuTitles.
		return childrenMap.get(menuTitles.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The child index is unique only within a group, and hasStableIds reports false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Reuses a recycled row when the list passes one, and inflates drawer_child only when none
		// is given.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.drawer_child, null);
		}

		final TextView textView = (TextView) convertView
				.findViewById(R.id.textView1);

		textView.setText(childrenMap.get(menuTitles.get(groupPosition)).get(
				childPosition));

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childrenMap.get(menuTitles.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return menuTitles.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return menuTitles.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.drawer_row, null);
		}

		ImageView indicator = (ImageView) convertView
				.findViewById(R.id.indicator);

		// INVISIBLE keeps the indicator's space in the layout, unlike GONE.
		if (getChildrenCount(groupPosition) == 0) {
			indicator.setVisibility(View.INVISIBLE);
		} else {
			indicator.setVisibility(View.VISIBLE);
			// An expanded group shows the collapse icon and a collapsed one the expand icon.
			indicator.setImageResource((isExpanded) ? R.drawable.ic_action_collapse : R.drawable.ic_action_expand);
		}

		final TextView textView = (TextView) convertView
				.findViewById(R.id.textView1);
		textView.setText(menuTitles.get(groupPosition));

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
