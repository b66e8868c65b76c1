/*
 * Shows a grid of icons taken from the fragment arguments and marks one of them as chosen.
 * `newInstance` stores the list under `PRM_IMAGE_INFO`, and `onCreateView` reads it back into the
 * adapter. A tap reports the item's `resName` to the registered `OnClickItemChoose`, then sets the
 * `chooseFlag` values on the shared list and refreshes the grid. `clearState` resets every flag.
 * Because `onItemClick` calls the listener without a null check, `setOnClickItemChoose` must be
 * called before the first tap.
 */
package com.belrifen.home.fragment.plug;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.belrifen.home.R;
import com.belrifen.home.adapter.plug.ChooseIconGridViewAdapter;
import com.belrifen.home.bean.ChooseIconImageInfo;

import java.util.ArrayList;
import java.util.List;

public class ChooseIconGridViewFragment extends Fragment implements AdapterView.OnItemClickListener {

	private GridView gridView;
	public final static String PRM_IMAGE_INFO = "imageResId";


	private OnClickItemChoose onClickItemChoose;
	private List<ChooseIconImageInfo> imageInfo;
	private ChooseIconGridViewAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// `initViews` runs first because both `initEvents` and `init` use `gridView`.
		View view = inflater.inflate(R.layout.fragment_choose_icon_gridview,container,false);
		initViews(view);
		initEvents();
		init();
		return view;
	}

	private void init() {
		Bundle bundle = getArguments();
		// The adapter is given this same list, so later changes to `chooseFlag` appear after
		// `notifyDataSetChanged`.
		imageInfo = bundle.getParcelableArrayList(PRM_IMAGE_INFO);

		adapter = new ChooseIconGridViewAdapter(getActivity(),imageInfo);
		gridView.setAdapter(adapter);
	}

	private void initEvents() {
		gridView.setOnItemClickListener(this);
	}

	private void initViews(View view) {
		gridView = (GridView)view.findViewById(R.id.fragment_choose_icon_gridview);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//只是让外部知道了哪个产品被选择了，但是这个状态显示不应该由外部控制，需要自身控制
		onClickItemChoose.onItemChoose(this,imageInfo.get(position).resName);
		// Single selection, for example tapping position 2 of four items leaves the flags as 0, 0,
		// 1, 0.
		setSelect(position);
		adapter.notifyDataSetChanged();
	}

	public void setOnClickItemChoose(OnClickItemChoose onClickItemChoose) {
		this.onClickItemChoose = onClickItemChoose;
	}

	private void setSelect(int position) {
		for (int i = 0;i<imageInfo.size();i++) {
			if (position == i) {
				imageInfo.get(i).chooseFlag = 1;
			} else {
				imageInfo.get(i).chooseFlag = 0;
			}
		}
	}

	public static ChooseIconGridViewFragment newInstance(ArrayList<ChooseIconImageInfo> bms) {
		ChooseIconGridViewFragment fragment = new ChooseIconGridViewFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList(PRM_IMAGE_INFO,bms);
		fragment.setArguments(bundle);
		return fragment;
	}

	public void clearState() {
		// The list is null until `onCreateView` has run `init`, so an early call returns and does
		// nothing.
		if (imageInfo == null) return;
		for (int i = 0;i<imageInfo.size();i++) {

			imageInfo.get(i).chooseFlag = 0;

		}
		// The adapter is read back from the grid, which holds the one set in `init`.
		BaseAdapter baseAdapter = (BaseAdapter) gridView.getAdapter();
		baseAdapter.notifyDataSetChanged();
	}

	public interface OnClickItemChoose {
		void onItemChoose(Fragment fragment , String resName);
	}

}
