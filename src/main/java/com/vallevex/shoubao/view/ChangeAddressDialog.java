/*
 * Dialog for picking a province, city and town on three linked wheels, using the name lists and
 * entity lists held by GetAddressData. onCreate finds the rows of the current names, builds one
 * adapter per wheel, and adds listeners. Turning the province wheel rebuilds the city list and
 * resets the city and town wheels to row 0. Turning the city wheel rebuilds the town list. The
 * chosen names live in strProvince, strCity and strTown. On confirm they are resolved back to
 * entities through getProvince, getCity and getTown and passed to the registered
 * OnAddressCListener.
 */
package com.vallevex.shoubao.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallevex.shoubao.R;
import com.vallevex.shoubao.entity.CityData;
import com.vallevex.shoubao.entity.Province;
import com.vallevex.shoubao.entity.TownData;
import com.vallevex.shoubao.utils.loginutils.GetAddressData;
import com.vallevex.shoubao.view.wheel.widget.adapters.AbstractWheelTextAdapter;
import com.vallevex.shoubao.view.wheel.widget.views.MyWheelView;
import com.vallevex.shoubao.view.wheel.widget.views.OnWheelChangedListener;
import com.vallevex.shoubao.view.wheel.widget.views.OnWheelScrollListener;
import com.vallevex.shoubao.view.wheel.widget.views.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ChangeAddressDialog extends Dialog implements
		View.OnClickListener {
	private WheelView wvProvince,wvCitys,wvTown;
	private View lyChangeAddress,lyChangeAddressChild;
	private TextView btnSure,btnCancel;
	// 三列的值
	private String strProvince = "广东省",strCity = "深圳市",strTown="罗湖区";
	private AddressTextAdapter provinceAdapter,cityAdapter,townAdapter;
	
	private ArrayList<String> arrProvinces,arrCitys,arrTowns;
	/**
	 * Text sizes for the centred item and the other items. TextView.setTextSize(float) reads them
	 * as sp.
	 */
	private int maxsize = 14;
	private int minsize = 12;
	private Context context;
	private GetAddressData addressData;
	/**
	 * Scratch lists refilled by initCitys and initTowns. They are passed to addressData, and
	 * arrCitys or arrTowns is then re-read from it.
	 */
	private List<CityData.DataEntity> tempCityDataEntity = new ArrayList<CityData.DataEntity>();
	private List<TownData.DataEntity> tempTownDataEntity = new ArrayList<TownData.DataEntity>();
    private OnAddressCListener onAddressCListener;
	
	/**
	 * The name lists are cast to ArrayList. If the getters return another List type, the cast
	 * throws ClassCastException.
	 */
	public ChangeAddressDialog(Context context, GetAddressData addressData) {
		super(context, R.style.ShareDialog);
		this.context=context;
		this.addressData = addressData;
		arrProvinces= (ArrayList<String>) addressData.getArrProvinces();
		arrCitys= (ArrayList<String>) addressData.getArrCitys();
		arrTowns= (ArrayList<String>) addressData.getArrTowns();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_myinfo_changeaddress);

		wvProvince= (WheelView) findViewById(R.id.wv_address_province);
		wvCitys = (WheelView) findViewById(R.id.wv_address_city);
		wvTown= (WheelView) findViewById(R.id.wv_address_town);
		lyChangeAddress = findViewById(R.id.ly_myinfo_changeaddress);
		lyChangeAddressChild = findViewById(R.id.ly_myinfo_changeaddress_child);
		btnSure= (TextView) findViewById(R.id.btn_myinfo_sure);
		btnCancel= (TextView) findViewById(R.id.btn_myinfo_cancel);
		lyChangeAddress.setOnClickListener(this);
		lyChangeAddressChild.setOnClickListener(this);
		btnSure.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		// The order matters. The province lookup may reset strProvince. The city list must be
		// built for that province before the city row is found, and that lookup may reset strCity.
		// Only then can the town list be built for the final pair.
		getProvinceItem(strProvince);
		initCitys(strProvince);
		getCityItem(strCity);
		initTowns(strProvince, strCity);

		// If the name is not found, getProvinceItem resets strProvince to the default and returns
		// its row. The city and town lookups below fall back to the first row of their lists.
		provinceAdapter=new AddressTextAdapter(context, arrProvinces, getProvinceItem(strProvince),maxsize, minsize);
		wvProvince.setVisibleItems(5);
		wvProvince.setViewAdapter(provinceAdapter);
		wvProvince.setCurrentItem(getProvinceItem(strProvince));
		
		cityAdapter = new AddressTextAdapter(context, arrCitys, getCityItem(strCity),maxsize, minsize);
		wvCitys.setVisibleItems(5);
		wvCitys.setViewAdapter(cityAdapter);
		wvCitys.setCurrentItem(getCityItem(strCity));
		
		townAdapter = new AddressTextAdapter(context, arrTowns, getTownItem(strTown),maxsize, minsize);
		wvTown.setVisibleItems(5);
		wvTown.setViewAdapter(townAdapter);
		wvTown.setCurrentItem(getTownItem(strTown));
		
		// Fires while the province wheel moves. The city adapter is replaced with the new list and
		// put on row 0, and the town wheel is rebuilt for that first city. For example, a province
		// with cities [X, Y] leaves the city wheel on X and the town wheel on X's first town.
		wvProvince.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String currentText = (String) provinceAdapter.getItemText(wheel.getCurrentItem());
				strProvince = currentText;
				Log.i("strProvince:", currentText);
				setTextviewSize(strProvince, provinceAdapter);
				
				initCitys(strProvince);
				cityAdapter = new AddressTextAdapter(context, arrCitys, 0,maxsize, minsize);
				wvCitys.setVisibleItems(5);
				wvCitys.setViewAdapter(cityAdapter);
				wvCitys.setCurrentItem(0);
				
				// This expects at least one city. If the list is empty, the adapter's list.get(0)
				// throws IndexOutOfBoundsException.
				strCity = (String) cityAdapter.getItemText(0);
				setTextviewSize(strCity, cityAdapter);
				initTowns(strProvince, strCity);
				townAdapter = new AddressTextAdapter(context, arrTowns, 0,maxsize, minsize);
				wvTown.setVisibleItems(5);
				wvTown.setViewAdapter(townAdapter);
				wvTown.setCurrentItem(0);
			}

			@Override
			public void onChangedTwo(MyWheelView wheel, int oldValue, int newValue) {

			}
		});
		// When scrolling stops, the city and town names are reset to the first entries of the
		// lists that the changing listener has just rebuilt.
		wvProvince.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}
			@Override
			public void onScrollingStartedTwo(MyWheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				String currentText = (String) provinceAdapter.getItemText(wheel.getCurrentItem());
				strProvince = currentText;
				Log.i("strProvince:", strProvince);
				setTextviewSize(strProvince, provinceAdapter);
				strCity = arrCitys.get(0);
				strTown = arrTowns.get(0);
			}
			@Override
			public void onScrollingFinishedTwo(MyWheelView wheel) {

			}
		});

		// A city change rebuilds only the town wheel and puts it on row 0. The province is left
		// alone.
		wvCitys.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String currentText = (String) cityAdapter.getItemText(wheel.getCurrentItem());
				strCity = currentText;
				Log.i("strCity:", strCity);
				setTextviewSize(strCity, cityAdapter);
				initTowns(strProvince, strCity);
				townAdapter = new AddressTextAdapter(context, arrTowns, 0,maxsize, minsize);
				wvTown.setVisibleItems(5);
				wvTown.setViewAdapter(townAdapter);
				wvTown.setCurrentItem(0);
			}
			@Override
			public void onChangedTwo(MyWheelView wheel, int oldValue, int newValue) {
			}
		});
		wvCitys.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}
			@Override
			public void onScrollingStartedTwo(MyWheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				String currentText = (String) cityAdapter.getItemText(wheel.getCurrentItem());
				Log.i("strCity:", currentText);
				strCity = currentText;
				setTextviewSize(strCity, cityAdapter);
				// The town wheel was reset to row 0 by the changing listener, so the stored town
				// follows that first row.
				strTown=arrTowns.get(0);
			}
			@Override
			public void onScrollingFinishedTwo(MyWheelView wheel) {
			}
		});

		wvTown.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String currentText = (String) townAdapter.getItemText(wheel.getCurrentItem());
				strTown = currentText;
				Log.i("strTown:", strTown);
				setTextviewSize(strTown, townAdapter);
				
			}
			@Override
			public void onChangedTwo(MyWheelView wheel, int oldValue, int newValue) {
			}
		});
		
		wvTown.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}
			@Override
			public void onScrollingStartedTwo(MyWheelView wheel) {
			}
			
			@Override
			public void onScrollingFinished(WheelView wheel) {
				String currentText = (String) townAdapter.getItemText(wheel.getCurrentItem());
				setTextviewSize(currentText, townAdapter);
				Log.i("strTown:", currentText);
				strTown=currentText;
			}
			@Override
			public void onScrollingFinishedTwo(MyWheelView wheel) {
			}
		});
	}

	/**
	 * 设置字体大小
	 * 
	 * @param curriteItemText
	 * @param adapter
	 */
	public void setTextviewSize(String curriteItemText, AddressTextAdapter adapter) {
		// The views come from the adapter's getTestViews. The match is by displayed text, so every
		// view showing the same name gets the large size.
		ArrayList<View> textViews = adapter.getTestViews();
		int size = textViews.size();
		String currentText;
		for (int i = 0; i < size; i++) {
			TextView textvew = (TextView) textViews.get(i);
			currentText = textvew.getText().toString();
			if (curriteItemText.equals(currentText)) {
				textvew.setTextSize(maxsize);
			} else {
				textvew.setTextSize(minsize);
			}
		}
	}
	/**
	 * Any of the three entities passed may be null when its name fails to resolve.
	 */
	public interface OnAddressCListener{
		public void onClick(Province.DataEntity province,CityData.DataEntity city,TownData.DataEntity town);
	}
    public  void setAddresskListener(OnAddressCListener onAddressCListener){
    	this.onAddressCListener=onAddressCListener;
    	
    }

	@Override
	public void onClick(View v) {

		// Confirm resolves all three names again from the stored strings. The dialog closes
		// whether or not a listener is set.
		if(v==btnSure){
			if(onAddressCListener!=null){
				Log.i("地址：",getProvince(strProvince)+""+getCity(strProvince,strCity)
						+getTown(strProvince, strCity, strTown));

				onAddressCListener.onClick(getProvince(strProvince),getCity(strProvince,strCity), getTown(strProvince,strCity,strTown) );
			}
			dismiss();
		}else if(v==btnCancel){
			dismiss();
		}else if(v==lyChangeAddressChild){
			return;
		}else {
			dismiss();
		}
	}

	public Province.DataEntity getProvince(String provinceName){
		// Linear scan that returns the first province whose name matches exactly, or null if none
		// does.
		for (int i=0;i<addressData.getProvinceDataEntity().size();i++){
			if(addressData.getProvinceDataEntity().get(i).getProvinceName().equals(provinceName)){
				return addressData.getProvinceDataEntity().get(i);
			}
		}
		return null;
	}

	public CityData.DataEntity getCity(String provinceName,String cityName){
		// provinceName must name an existing province, because the null from getProvince is
		// dereferenced in the loop. A city matches only if both its province id and its name
		// match.
		Province.DataEntity province=getProvince(provinceName);
		for (int i=0;i<addressData.getCityDataEntity().size();i++){
			if(addressData.getCityDataEntity().get(i).getProvinceId()==province.getProvinceId()
					&&addressData.getCityDataEntity().get(i).getCityName().equals(cityName)){
				return addressData.getCityDataEntity().get(i);
			}
		}
		return null;
	}

	/**
	 * The town is matched by name within the resolved city, so the province name must resolve.
	 * A city name that does not resolve gives null.
	 */
	public TownData.DataEntity getTown(String provinceName,String cityName,String townName){
		CityData.DataEntity city=getCity(provinceName,cityName);
		// With no matching city there is no city id to compare, so null is returned at once.
		if(city==null){return null;}
		for (int i=0;i<addressData.getTownDataEntity().size();i++){
			if(addressData.getTownDataEntity().get(i).getCityId()==city.getCityId()
					&&addressData.getTownDataEntity().get(i).getAreaName().equals(townName)){
				Log.i("dataEntity:"
						,addressData.getTownDataEntity().get(i).getAreaName()+" "+addressData.getTownDataEntity().get(i).getAreaId());
				return addressData.getTownDataEntity().get(i);
			}
		}
		return null;
	}
	/**
	 * 初始化市地址
	 * @param provinceName
	 */
	public void initCitys(String provinceName){
		// The list is cleared first, so an unknown province name leaves it empty. That empty list
		// is still handed to addressData before arrCitys is re-read. An empty name skips
		// everything and leaves arrCitys as it was.
		tempCityDataEntity.clear();
		if(!provinceName.isEmpty()){
			for(int i=0;i<addressData.getProvinceDataEntity().size();i++){
				// Only the first province with this name is used. The break stops the outer loop
				// after its cities are collected.
				if(addressData.getProvinceDataEntity().get(i).getProvinceName().equals(provinceName)){
					for (int j=0;j<addressData.getCityDataEntity().size();j++){
						if(addressData.getProvinceDataEntity().get(i).getProvinceId()
								== addressData.getCityDataEntity().get(j).getProvinceId()){
							tempCityDataEntity.add(addressData.getCityDataEntity().get(j));
						}
					}
					break;
				}
			}
			addressData.getCitysName(tempCityDataEntity);
			arrCitys= (ArrayList<String>) addressData.getArrCitys();
		}
	}
	/**
	 * 初始化镇地址
	 * @param proviceName
	 * @param cityName
	 */
	public void initTowns(String proviceName, String cityName){
		// An empty city name leaves arrTowns as it was, because the re-read below is skipped.
		tempTownDataEntity.clear();
		if(cityName.isEmpty()){
			tempTownDataEntity=null;
		}else{
			// If the province does not resolve, the null check in each branch lets the city match
			// by name alone, in any province.
			Province.DataEntity province=getProvince(proviceName);
			// For these three names only cities of the named province are matched, and the scan
			// stops at the first match.
			if(proviceName.equals("天津市")){
				Log.i("天津市", ".");
				for(int i=0;i<addressData.getCityDataEntity().size();i++){
					if(addressData.getCityDataEntity().get(i).getCityName().equals(cityName)
							&&(province==null||province.getProvinceId()==addressData.getCityDataEntity().get(i).getProvinceId())){
						for (int j=0;j<addressData.getTownDataEntity().size();j++){
							if(addressData.getCityDataEntity().get(i).getCityId()
									==addressData.getTownDataEntity().get(j).getCityId()){
								tempTownDataEntity.add(addressData.getTownDataEntity().get(j));
							}
						}
						break;
					}
				}
			}else if(proviceName.equals("上海市")){
				Log.i("上海市", ".");
				for(int i=0;i<addressData.getCityDataEntity().size();i++){
					if(addressData.getCityDataEntity().get(i).getCityName().equals(cityName)
							&&(province==null||province.getProvinceId()==addressData.getCityDataEntity().get(i).getProvinceId())){
						for (int j=0;j<addressData.getTownDataEntity().size();j++){
							if(addressData.getCityDataEntity().get(i).getCityId()
									==addressData.getTownDataEntity().get(j).getCityId()){
								tempTownDataEntity.add(addressData.getTownDataEntity().get(j));
							}
						}
						break;
					}
				}
			}else if(proviceName.equals("重庆市")){
				Log.i("重庆市", ".");
				for(int i=0;i<addressData.getCityDataEntity().size();i++){
					if(addressData.getCityDataEntity().get(i).getCityName().equals(cityName)
							&&(province==null||province.getProvinceId()==addressData.getCityDataEntity().get(i).getProvinceId())){
						for (int j=0;j<addressData.getTownDataEntity().size();j++){
							if(addressData.getCityDataEntity().get(i).getCityId()
									==addressData.getTownDataEntity().get(j).getCityId()){
								tempTownDataEntity.add(addressData.getTownDataEntity().get(j));
							}
						}
						break;
					}
				}
			}else{
				// Stops at the first city with this name in the named province.
				for(int i=0;i<addressData.getCityDataEntity().size();i++){
					if(addressData.getCityDataEntity().get(i).getCityName().equals(cityName)
							&&(province==null||province.getProvinceId()==addressData.getCityDataEntity().get(i).getProvinceId())){
						for (int j=0;j<addressData.getTownDataEntity().size();j++){
							if(addressData.getCityDataEntity().get(i).getCityId()
									==addressData.getTownDataEntity().get(j).getCityId()){
								tempTownDataEntity.add(addressData.getTownDataEntity().get(j));
							}
						}
						break;
					}
				}
			}
			// Even when no city matched, the empty list is passed on, so arrTowns becomes the
			// names for no towns.
			addressData.getTownsName(tempTownDataEntity);
			arrTowns= (ArrayList<String>) addressData.getArrTowns();
		}
	}
    /**
     * 设置已有的地址信息
     * @param province
     * @param city
     * @param town
     */
	public void setAddress(String province,String city,
			String town){
		// Null or empty arguments keep the current name, so a caller can set only some of the
		// three.
		if(province!=null&&province.length()>0){
			strProvince=province;
		}
		if(city!=null&&city.length()>0){
			strCity=city;
		}
		if(town!=null&&town.length()>0){
			strTown=town;
		}
	}
	// 获取省份地址
	public int getProvinceItem(String provinceName){
		// row always equals i, so the result is the index of the first exact match. For example,
		// "B" in [A, B, C] gives 1. If nothing matches, strProvince is reset to the default and
		// its indexOf is returned, which is -1 if the default is absent from the list.
		int size = arrProvinces.size();
		int row = 0;
		boolean has = true;
		for ( int i = 0 ; i<size;i++ ){
			if(provinceName.equals(arrProvinces.get(i))){
				return row;
			}else{
				row++;
			}
		}
		if(has){
			strProvince="广东省";
			row=arrProvinces.indexOf(strProvince);
			return row;
		}
		return row;
	}
	// 获取市地址
	public int getCityItem(String cityName){
		// Returns the index of the first exact match. Otherwise strCity becomes the first city and
		// row 0 is returned. With an empty list it falls back to the default name, still at row 0.
		// Each name is also printed to standard output.
		int size = arrCitys.size();
		int row = 0;
		boolean has = true;
		for ( int i = 0 ; i<size;i++ ){
			System.out.println(arrCitys.get(i));
			if(cityName.equals(arrCitys.get(i))){
				return row;
			}else{
				row++;
			}
		}
		if(has){
			strCity=size>0?arrCitys.get(0):"深圳市";
			row=0;
			return row;
		}
		return row;
	}
	// 获取镇地址
	public int getTownItem(String townName){
		// Same rule as getCityItem, applied to towns: fall back to the first town or the default
		// name, always at row 0.
		int size = arrTowns.size();
		int row = 0;
		boolean has = true;
		for ( int i = 0 ; i<size;i++ ){
			System.out.println(arrTowns.get(i));
			if(townName.equals(arrTowns.get(i))){
				return row;
			}else{
				row++;
			}
		}
		if(has){
			strTown=size>0?arrTowns.get(0):"罗湖区";
			row=0;
			return row;
		}
		return row;
	}
	
	/**
	 * Wheel adapter over one list of names. The row count and texts come straight from the list it
	 * was given.
	 */
	private class AddressTextAdapter extends AbstractWheelTextAdapter {
		ArrayList<String> list;
		protected AddressTextAdapter(Context context, ArrayList<String> list,int currentItem,
									 int maxsize, int minsize) {
			// Each row uses the item_birth_year layout, and its text goes into the view with id
			// tempValue. The starting item and the two text sizes are passed to the base adapter.
			super(context,R.layout.item_birth_year,0,currentItem,
					maxsize,minsize);
			this.list=list;
			setItemTextResource(R.id.tempValue);
		}
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}
		@Override
		public int getItemsCount() {
			return list.size();
		}
		@Override
		protected CharSequence getItemText(int index) {
			// Concatenating with "" turns a null entry into the text "null" instead of throwing.
			return list.get(index)+"";
		}
	}
}
