/*
 * Callbacks of a dialog for tracking a friend: confirm with a person, cancel, or add a friend.
 */
package com.valdetra.fitness.utils.interfaces.dialogClickListener;

import com.valdetra.fitness.utils.interfaces.IPersonDataHandler;

public interface IDialogClickListener_AddFriendForTracking {

    void onYesClick(IPersonDataHandler friendObject);

    void onNoClick();

    void onAddFriend();
}
