/*
 * Renders the multi-user training list, where each item is a string map describing one person and,
 * once chosen, that person's device. getView resolves the person and device from the repositories
 * and fills in name, device count and photo. It then shows either the heart-rate tile or a hint to
 * pick a device. The resolved person, device and friend flag are stored as keyed tags on the row,
 * so code handling the row can read them without another lookup. currentPerson, currentDevice and
 * isFriend are fields overwritten on every getView call, so they reflect only the row bound last.
 */
package com.valdetra.fitness.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdetra.fitness.R;
import com.valdetra.fitness.dao.Friend;
import com.valdetra.fitness.dao.ValdetraBluetoothDevice;
import com.valdetra.fitness.persistence.repos.FriendRepository;
import com.valdetra.fitness.persistence.repos.ValdetraBleDeviceRepository;
import com.valdetra.fitness.persistence.repos.UserRepository;
import com.valdetra.fitness.utils.interfaces.IConstants;
import com.valdetra.fitness.utils.interfaces.IPersonDataHandler;

import java.util.HashMap;
import java.util.List;

/**
 * Item keys read here are "personObj" (the person id as decimal text), "deviceObj" (a device
 * address), "personTypeString" ("_FRIEND_" for friends) and "heartrateString".
 */
public class MultiTr_UserListAdapter extends ArrayAdapter<HashMap<String, String>> implements IConstants {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final String TAG=getClass().getSimpleName();
    private IPersonDataHandler currentPerson;
    private ValdetraBluetoothDevice currentDevice;
    boolean isFriend=false;


    /**
     * ArrayAdapter uses the passed list directly as its backing list, so later changes to it
     * appear after notifyDataSetChanged.
     */
    public MultiTr_UserListAdapter(Context context, List<HashMap<String, String>> objects) {
        super(context, android.R.layout.simple_list_item_2,objects);
        mContext=context;
        mInflater=LayoutInflater.from(mContext);
    }

    /**
     * Caches a row's child views. It is built once per inflated row and stored as that row's plain
     * tag.
     */
    public static class ViewHolder{
        protected TextView userName;
        protected TextView deviceName;

        protected TextView tv_multilist_value;
        protected TextView tv_multilist_unit;
        protected TextView tv_multilist_name;
        protected TextView tv_multilist_devicename;

        protected ImageView userPicture;

        protected RelativeLayout mRelativeLayout_multi_medium_hint;
        protected RelativeLayout mRelativeLayout_multi_medium;
        protected FrameLayout multilist_root_frame_medium;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HashMap<String, String> personListItem = getItem(position);
        ViewHolder holder;

        if (convertView == null) {
            convertView= mInflater.inflate(R.layout.list_item_layout_list_multisession_mediumtile, parent, false);
            holder=new ViewHolder();
            holder.userName=(TextView)convertView.findViewById(R.id.tv_multilist_username);
            holder.deviceName=(TextView)convertView.findViewById(R.id.tv_multilist_devicecount);
            holder.userPicture=(ImageView)convertView.findViewById(R.id.iv_multilist_profilepic);

            //ShowMessageOnViewUntilDeviceIsSelected
            holder.mRelativeLayout_multi_medium= (RelativeLayout)convertView.findViewById(R.id.relativeLayout_multi_medium);
            holder.mRelativeLayout_multi_medium_hint= (RelativeLayout)convertView.findViewById(R.id.relativeLayout_multi_medium_hint);
            holder.multilist_root_frame_medium = (FrameLayout)convertView.findViewById(R.id.multilist_root_frame_medium);

            holder.tv_multilist_value= (TextView)convertView.findViewById(R.id.tv_multilist_value);
            holder.tv_multilist_unit= (TextView)convertView.findViewById(R.id.tv_multilist_unit);
            holder.tv_multilist_name= (TextView)convertView.findViewById(R.id.tv_multilist_name);
            holder.tv_multilist_devicename= (TextView)convertView.findViewById(R.id.tv_multilist_devicename);

            convertView.setTag(holder);
        }
        else {
            holder=(ViewHolder)convertView.getTag();
        }

        String _personID_MtUserLIst=personListItem.get("personObj");
        // personObj must be present and numeric, because a missing or non-numeric value makes
        // parseLong throw.
        long personID=Long.parseLong(_personID_MtUserLIst);
        String deviceObj_MtUserList=personListItem.get("deviceObj");


        if(deviceObj_MtUserList!=null){
            //Device is already selected:

            this.currentDevice= ValdetraBleDeviceRepository.getValdetraBluetoothDeviceByAddress(mContext, deviceObj_MtUserList);

            long userIDfromDevice=currentDevice.getUserId();
            long friendIDfromDevice=currentDevice.getFriendId();

            // A device with user id 1 and friend id 0 belongs to the current user, and personID is
            // then ignored; any other pair loads the friend with personID. For example, ids 1 and
            // 0 with personObj "7" still show the current user.
            if(userIDfromDevice==1&&friendIDfromDevice==0){
                //Current User:
                this.currentPerson=UserRepository.getCurrentUser(mContext);
            }else{
                this.currentPerson=FriendRepository.getFriendById(mContext, personID);
            }

            // In this branch the friend flag follows the type of the loaded object rather than the
            // map.
            isFriend= (currentPerson instanceof Friend);

        }else{
            //No device is selected -> the root conatiner contains only personObj
            currentDevice=null;


            // Without a device, personTypeString decides. It must be present, since equals is
            // called on it.
            isFriend=personListItem.get("personTypeString").equals("_FRIEND_")?true:false; //checks whether the current person is a friend or a user:


            if(isFriend){
                this.currentPerson=FriendRepository.getFriendById(mContext, personID);
            }else {
                this.currentPerson=UserRepository.getCurrentUser(mContext);
            }

        }//End: if(deviceObj_MtUserList!=null)


        //set the attribtues, common for User ot Friend:
        holder.userName.setText(currentPerson.getDisplayName());
        // Shows the label followed by the number of the person's devices, for example ": 3" for
        // three devices.
        holder.deviceName.setText(mContext.getResources().getString(R.string.tv_lable_deviceCount)+ ": "+currentPerson.getValdetraBluetoothDeviceList().size());


        // A person without a photo URI (a contact without a photo) gets no image here; the null
        // drawable check below covers that and images that could not be loaded.
        Uri image_Uri= currentPerson.getPhoto_uri() != null ? Uri.parse(currentPerson.getPhoto_uri()) : null;
        // setImageURI with null also clears any picture left over from a recycled row.
        holder.userPicture.setImageURI(image_Uri);


        if(holder.userPicture.getDrawable()==null){
            //If no bitmap is found, set a default picture
            holder.userPicture.setImageResource(R.drawable.ic_default_profilpic);
        }


        // With a device, the value tile replaces the hint and shows the heart rate with its name
        // and unit.
        if(currentDevice !=null){
            holder.mRelativeLayout_multi_medium_hint.setVisibility(View.GONE);
            holder.mRelativeLayout_multi_medium.setVisibility(View.VISIBLE);
            holder.tv_multilist_name.setText(R.string.value_heartrate_name);
            holder.tv_multilist_unit.setText(R.string.value_heartrate_unit);
            //Only if device is selected, params are set
            String heartratevalue=personListItem.get("heartrateString");
            holder.tv_multilist_devicename.setText(currentDevice.getName());
            if(heartratevalue!=null){
                holder.tv_multilist_value.setText(heartratevalue);
            }else{
                // A map without heartrateString shows "0".
                holder.tv_multilist_value.setText("0");
            }

        }else{
            //No Device is selected lets show a hint
            holder.mRelativeLayout_multi_medium_hint.setVisibility(View.VISIBLE);
            // The hint replaces the value tile, which stays hidden along with any texts left from
            // a recycled row.
            holder.mRelativeLayout_multi_medium.setVisibility(View.GONE);
        }

        // The tags are set on every bind, so a recycled row always carries the objects of its
        // current item. The device tag is null when no device is chosen.
        convertView.setTag(R.id.TAG_MULTIUSER_LISTITEM_USEROBJ, currentPerson);
        convertView.setTag(R.id.TAG_MULTIUSER_LISTITEM_TILE_DEVICEOBJ, currentDevice);
        convertView.setTag(R.id.TAG_TILE_INFO, isFriend);


        return convertView;
    }
}
