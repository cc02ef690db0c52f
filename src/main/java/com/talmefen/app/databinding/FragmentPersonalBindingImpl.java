/*
 * Binds the personal page layout to a PersonalViewModel and a PersonalFragment.Callback using the
 * androidx data binding library. The constructor finds the layout's views through mapBindings,
 * keeps them as fields, creates one ClickDispatcher per clickable row and marks the whole binding
 * dirty. Seventeen LiveData values on the view model report changes through onFieldChange, which
 * sets one bit each in mDirtyFlags, while setViewModel and invalidateAll set wider bits.
 * executeBindings takes and clears those bits under the object lock, rereads only the LiveData
 * whose bits are set, and pushes text and visibility into the matching views. Clicks come back
 * through _internalCallbackOnClick, which turns each dispatcher's id into a Callback method call.
 */
package com.talmefen.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.talmefen.app.personal.PersonalFragment;
import com.talmefen.app.personal.bean.DescBean;
import com.talmefen.app.personal.viewmodel.PersonalViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import listener.ClickDispatcher;

/**
 * Each ClickDispatcher created in the constructor is handed this object as its ClickHandler
 * together with an integer id. The switch in _internalCallbackOnClick is keyed on those same ids,
 * so one method serves all 22 click listeners.
 */
public class FragmentPersonalBindingImpl extends FragmentPersonalBinding implements ClickDispatcher.ClickHandler {

    /**
     * Null because the layout has no included sub-layouts with their own bindings, so mapBindings
     * gets no include table to resolve.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the resource ids of views that have an id but no binding expression to fixed slots in
     * the bindings array, so mapBindings can place them by id rather than by binding tag.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // The six entries fill slots 40 to 45, the top of the 46-slot array sized in the first
        // constructor. Slots 0 to 39 are filled from the views' binding tags instead.
        sViewsWithIds = new SparseIntArray();
        // These slots must agree with the casts in the second constructor. Slot 40 is passed as a
        // plain View, 41 is cast to SmartRefreshLayout, 42 to ImageView, 43 and 44 to TextView,
        // and 45 to AppCompatImageView. Changing a view's type in the layout without changing its
        // cast throws ClassCastException when the binding is built.
        sViewsWithIds.put(com.talmefen.app.R.id.personal_page_status_bar_view, 40);
        sViewsWithIds.put(com.talmefen.app.R.id.personal_refresh_layout, 41);
        sViewsWithIds.put(com.talmefen.app.R.id.personal_logo_top, 42);
        sViewsWithIds.put(com.talmefen.app.R.id.personal_welcome_top, 43);
        sViewsWithIds.put(com.talmefen.app.R.id.personal_slogan_top, 44);
        sViewsWithIds.put(com.talmefen.app.R.id.personal_fragment_message_icon, 45);
    }
    // bits 0x1-0x10000: live data fields 0-16, 0x40000: callback, 0x80000: view model, 0x100000: full rebind
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout mboundView0;
    /**
     * Shows the profile name LiveData (local field 2) as text. It has no visibility binding, so it
     * stays visible even when the value is null.
     */
    @NonNull
    public final TextView mboundView1;
    /**
     * Service row container. Its visibility follows the service DescBean's show flag, and its
     * clicks go through listener 5 to onServiceClick.
     */
    @NonNull
    public final LinearLayout mboundView10;
    /**
     * Description text of the service row in slot 10, taken from the service DescBean.
     */
    @NonNull
    public final TextView mboundView11;
    /**
     * Share row container. Its visibility follows the share DescBean's show flag, and its clicks
     * go through listener 6 to onShareClick.
     */
    @NonNull
    public final LinearLayout mboundView12;
    @NonNull
    public final TextView mboundView13;
    /**
     * Description text of the personalFragmentAbout2 row, whose clicks go through listener 7 to
     * onAbout2Click.
     */
    @NonNull
    public final TextView mboundView15;
    /**
     * Description text of the personalFragmentSetting row, whose clicks go through listener 8 to
     * onSettingClick.
     */
    @NonNull
    public final TextView mboundView17;
    /**
     * Description text of the personalFragmentOther row, whose clicks go through listener 9 to
     * onOtherClick.
     */
    @NonNull
    public final TextView mboundView19;
    /**
     * Profile row container. Its visibility follows the profile DescBean, and its clicks go
     * through listener 1 to onProfileClick.
     */
    @NonNull
    public final LinearLayout mboundView2;
    /**
     * Description text of the personalFragmentLogout row, whose clicks go through listener 10 to
     * onLogoutClick.
     */
    @NonNull
    public final TextView mboundView21;
    /**
     * Description text of the personalFragmentDeviceChange row, whose clicks go through listener
     * 11 to onDeviceChangeFunClick.
     */
    @NonNull
    public final TextView mboundView23;
    /**
     * Message row container. Its visibility follows the message DescBean, and its clicks go
     * through listener 12 to onMessageClick.
     */
    @NonNull
    public final ConstraintLayout mboundView24;
    /**
     * Message count badge. It shows the count as text and is visible only when the count is above
     * zero.
     */
    @NonNull
    public final AppCompatTextView mboundView25;
    /**
     * Description text of the message row, from the message DescBean.
     */
    @NonNull
    public final AppCompatTextView mboundView26;
    /**
     * Description text of the personalFragmentSetting6 row, whose clicks go through listener 13 to
     * onSetting6Click.
     */
    @NonNull
    public final TextView mboundView28;
    @NonNull
    public final TextView mboundView3;
    /**
     * Description text of the personalFragmentSetting2 row, whose clicks go through listener 14 to
     * onSetting2Click.
     */
    @NonNull
    public final TextView mboundView30;
    /**
     * Description text of the personalFragmentSetting3 row, whose clicks go through listener 15 to
     * onSetting3Click.
     */
    @NonNull
    public final TextView mboundView32;
    /**
     * Carries only a click binding: listener 18, which calls onCountClick. No visibility or text
     * is bound to it.
     */
    @NonNull
    public final RelativeLayout mboundView35;
    /**
     * Carries only a click binding: listener 22, which calls onBannerCloseClick.
     */
    @NonNull
    public final RelativeLayout mboundView39;
    /**
     * Feedback row container. Its visibility follows the feedback DescBean, and its clicks go
     * through listener 2 to onFeedbackClick.
     */
    @NonNull
    public final LinearLayout mboundView4;
    @NonNull
    public final TextView mboundView5;
    /**
     * About row container. Its visibility follows the about DescBean, and its clicks go through
     * listener 3 to onAboutClick.
     */
    @NonNull
    public final LinearLayout mboundView6;
    @NonNull
    public final TextView mboundView7;
    /**
     * Help row container. Its visibility follows the help DescBean, and its clicks go through
     * listener 4 to onHelpClick.
     */
    @NonNull
    public final LinearLayout mboundView8;
    @NonNull
    public final TextView mboundView9;
    // listeners
    @Nullable
    public final View.OnClickListener mClickListener10;
    /**
     * Each listener is named after the id its ClickDispatcher carries, not after the view it
     * serves. executeBindings decides which view receives which listener; for example,
     * mClickListener11 goes to personalFragmentDeviceChange and is handled by case 11.
     */
    @Nullable
    public final View.OnClickListener mClickListener22;
    @Nullable
    public final View.OnClickListener mClickListener13;
    @Nullable
    public final View.OnClickListener mClickListener11;
    @Nullable
    public final View.OnClickListener mClickListener14;
    @Nullable
    public final View.OnClickListener mClickListener8;
    @Nullable
    public final View.OnClickListener mClickListener20;
    @Nullable
    public final View.OnClickListener mClickListener7;
    @Nullable
    public final View.OnClickListener mClickListener21;
    @Nullable
    public final View.OnClickListener mClickListener9;
    @Nullable
    public final View.OnClickListener mClickListener2;
    @Nullable
    public final View.OnClickListener mClickListener17;
    @Nullable
    public final View.OnClickListener mClickListener5;
    @Nullable
    public final View.OnClickListener mClickListener19;
    @Nullable
    public final View.OnClickListener mClickListener6;
    @Nullable
    public final View.OnClickListener mClickListener18;
    @Nullable
    public final View.OnClickListener mClickListener12;
    @Nullable
    public final View.OnClickListener mClickListener15;
    @Nullable
    public final View.OnClickListener mClickListener3;
    /**
     * Id 1 goes to the profile row, mboundView2, and ends in onProfileClick.
     */
    @Nullable
    public final View.OnClickListener mClickListener1;
    @Nullable
    public final View.OnClickListener mClickListener4;
    /**
     * Id 16 goes to personalFragmentRegister, which has a click binding but no visibility binding.
     */
    @Nullable
    public final View.OnClickListener mClickListener16;

    /**
     * mapBindings walks the root view and returns a 46-element array, one slot per bound or
     * id-carrying view. The array is then handed to the second constructor, which casts each slot
     * to its view type.
     */
    public FragmentPersonalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    /**
     * The slot numbers here must match those assigned by the layout's binding tags and by
     * sViewsWithIds. A wrong index or cast surfaces as a ClassCastException, or as a null view,
     * when the layout is inflated.
     */
    public FragmentPersonalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 17 is the count of observed local fields, matching the ids 0 to 16 used with
        // updateLiveDataRegistration and onFieldChange. Adding a LiveData to the layout means
        // raising this count and adding a case to onFieldChange.
        super(bindingComponent, root, 17
            , (LinearLayout) bindings[22]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[27]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[20]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[29]
            , (LinearLayout) bindings[31]
            , (AppCompatImageView) bindings[33]
            , (RelativeLayout) bindings[36]
            , (RelativeLayout) bindings[38]
            , (AppCompatImageView) bindings[45]
            , (RelativeLayout) bindings[37]
            , (ImageView) bindings[42]
            , (View) bindings[40]
            , (SmartRefreshLayout) bindings[41]
            , (TextView) bindings[44]
            , (TextView) bindings[43]
            , (RelativeLayout) bindings[34]
            );
        // Clears the binding tag that mapBindings used to locate this view, leaving the view's tag
        // free for other code.
        this.personalFragmentDeviceChange.setTag(null);
        this.personalFragmentSetting.setTag(null);
        this.personalFragmentSetting6.setTag(null);
        this.personalFragmentAbout2.setTag(null);
        this.personalFragmentLogout.setTag(null);
        this.personalFragmentOther.setTag(null);
        this.personalFragmentSetting2.setTag(null);
        // Slot 0 is the LinearLayout that onFieldChange-driven updates never touch directly. It
        // has no bindings of its own in executeBindings but is kept as a field.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView19 = (TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView23 = (TextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (ConstraintLayout) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView25 = (AppCompatTextView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView26 = (AppCompatTextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView28 = (TextView) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView30 = (TextView) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView32 = (TextView) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView35 = (RelativeLayout) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView39 = (RelativeLayout) bindings[39];
        this.mboundView39.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.personalFragmentSetting3.setTag(null);
        this.personalFragmentRegister.setTag(null);
        this.personalFragmentDevice.setTag(null);
        this.personalFragmentSharePage.setTag(null);
        this.personalFragmentSetting5.setTag(null);
        this.personalFragmentSetting4.setTag(null);
        // Marks the root view with this binding, so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // listeners
        mClickListener10 = new ClickDispatcher(this, 10);
        // Ids 1 to 22 each appear once across these 22 dispatchers. The id, not the field name,
        // decides the Callback method in _internalCallbackOnClick.
        mClickListener22 = new ClickDispatcher(this, 22);
        mClickListener13 = new ClickDispatcher(this, 13);
        mClickListener11 = new ClickDispatcher(this, 11);
        mClickListener14 = new ClickDispatcher(this, 14);
        mClickListener8 = new ClickDispatcher(this, 8);
        mClickListener20 = new ClickDispatcher(this, 20);
        mClickListener7 = new ClickDispatcher(this, 7);
        mClickListener21 = new ClickDispatcher(this, 21);
        mClickListener9 = new ClickDispatcher(this, 9);
        mClickListener2 = new ClickDispatcher(this, 2);
        mClickListener17 = new ClickDispatcher(this, 17);
        mClickListener5 = new ClickDispatcher(this, 5);
        mClickListener19 = new ClickDispatcher(this, 19);
        mClickListener6 = new ClickDispatcher(this, 6);
        mClickListener18 = new ClickDispatcher(this, 18);
        mClickListener12 = new ClickDispatcher(this, 12);
        mClickListener15 = new ClickDispatcher(this, 15);
        mClickListener3 = new ClickDispatcher(this, 3);
        mClickListener1 = new ClickDispatcher(this, 1);
        mClickListener4 = new ClickDispatcher(this, 4);
        mClickListener16 = new ClickDispatcher(this, 16);
        // Called last, so every view field and listener exists before the first executeBindings.
        // The 0x100000 bit it sets makes that first pass attach all listeners and fill every row.
        invalidateAll();
    }

    /**
     * Assigns mDirtyFlags rather than OR-ing into it. No finer bits are lost by this, because
     * 0x100000 is part of every mask tested in executeBindings, so every item is recomputed
     * anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100000L;
        }
        // Asks the base class to schedule executeBindings. The bits just set decide what that pass
        // does.
        requestRebind();
    }

    /**
     * Returns true while any bit is still set, including the 0x40000 bit left by setCallback, even
     * though no view depends on that bit. executeBindings resets the field to zero at its start.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets generic code set the layout variables by numeric id: 11 sets the view, 4 the callback
     * and 12 the view model. It returns false for any other id so the caller can tell the id is
     * not part of this layout. A value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setView((View) variable);
        }
        else if (4 == variableId) {
            setCallback((PersonalFragment.Callback) variable);
        }
        else if (12 == variableId) {
            setViewModel((PersonalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value. It sets no dirty bit and requests no rebind, and executeBindings
     * never reads mView, so setting it changes nothing on screen.
     */
    @Override
    public void setView(@Nullable View View) {
        this.mView = View;
    }

    /**
     * Every click handler reads mCallback at the moment of the click, so a new callback takes
     * effect on the next click. No mask in executeBindings includes 0x40000, so the rebind this
     * requests updates no view.
     */
    @Override
    public void setCallback(@Nullable PersonalFragment.Callback Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * The 0x80000 bit is contained in the 0x180000 part of every item mask. A new view model
     * therefore makes the next pass reread all seventeen LiveData and move each observer from the
     * old model's LiveData to the new one's.
     */
    @Override
    public void setViewModel(@Nullable PersonalViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Called by the base class when an observed LiveData changes, with localFieldId set to the id
     * it was registered under in updateLiveDataRegistration. The casts are unchecked, so each id
     * must keep the same LiveData type here and in executeBindings. An unknown id returns false,
     * so no rebind follows.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLiveData0Changed((MutableLiveData<DescBean>) object, fieldId);
            case 1 :
                return onLiveData1Changed((MutableLiveData<DescBean>) object, fieldId);
            case 2 :
                return onLiveData2Changed((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onLiveData3Changed((MutableLiveData<DescBean>) object, fieldId);
            case 4 :
                return onLiveData4Changed((MutableLiveData<Integer>) object, fieldId);
            case 5 :
                return onLiveData5Changed((MutableLiveData<DescBean>) object, fieldId);
            case 6 :
                return onLiveData6Changed((MutableLiveData<DescBean>) object, fieldId);
            case 7 :
                return onLiveData7Changed((MutableLiveData<DescBean>) object, fieldId);
            case 8 :
                return onLiveData8Changed((MutableLiveData<DescBean>) object, fieldId);
            case 9 :
                return onLiveData9Changed((MutableLiveData<DescBean>) object, fieldId);
            case 10 :
                return onLiveData10Changed((MutableLiveData<DescBean>) object, fieldId);
            case 11 :
                return onLiveData11Changed((MutableLiveData<DescBean>) object, fieldId);
            case 12 :
                return onLiveData12Changed((MutableLiveData<DescBean>) object, fieldId);
            case 13 :
                return onLiveData13Changed((MutableLiveData<DescBean>) object, fieldId);
            case 14 :
                return onLiveData14Changed((MutableLiveData<DescBean>) object, fieldId);
            case 15 :
                return onLiveData15Changed((MutableLiveData<DescBean>) object, fieldId);
            case 16 :
                return onLiveData16Changed((MutableLiveData<DescBean>) object, fieldId);
        }
        return false;
    }
    /**
     * A fieldId of 0 is how the library reports that the observed LiveData's value itself changed.
     * Returning true tells the base class to request a rebind, and the 0x1 bit then limits that
     * pass to the help row.
     */
    public final boolean onLiveData0Changed(MutableLiveData<DescBean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 1, the message desc, sets bit 0x2, which is 1 << 1. Handler N sets 1 << N, so
     * the executeBindings mask for field N is (1 << N) | 0x180000.
     */
    public final boolean onLiveData1Changed(MutableLiveData<DescBean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 2, the profile name, is the only String LiveData. Its bit 0x4 drives only
     * mboundView1's text.
     */
    public final boolean onLiveData2Changed(MutableLiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 3, the about desc, sets 0x8. This reaches mboundView6's visibility and
     * mboundView7's text.
     */
    public final boolean onLiveData3Changed(MutableLiveData<DescBean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 4, the message count, holds an Integer. Its bit 0x10 drives both the text and
     * the visibility of the mboundView25 badge.
     */
    public final boolean onLiveData4Changed(MutableLiveData<Integer> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 5, the share desc, sets 0x20. This updates mboundView12 and mboundView13.
     */
    public final boolean onLiveData5Changed(MutableLiveData<DescBean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onLiveData6Changed(MutableLiveData<DescBean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 7, the feedback desc, sets 0x80. This updates mboundView4 and mboundView5.
     */
    public final boolean onLiveData7Changed(MutableLiveData<DescBean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean onLiveData8Changed(MutableLiveData<DescBean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    public final boolean onLiveData9Changed(MutableLiveData<DescBean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 10, the profile desc, sets 0x400. This updates the profile row mboundView2 and
     * its text mboundView3.
     */
    public final boolean onLiveData10Changed(MutableLiveData<DescBean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    public final boolean onLiveData11Changed(MutableLiveData<DescBean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 12, the device-change desc, sets 0x1000. Besides the row's text and visibility,
     * its value is also read again at click time by case 11 of _internalCallbackOnClick.
     */
    public final boolean onLiveData12Changed(MutableLiveData<DescBean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onLiveData13Changed(MutableLiveData<DescBean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onLiveData14Changed(MutableLiveData<DescBean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onLiveData15Changed(MutableLiveData<DescBean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Local field 16, the service desc, sets 0x10000, the highest LiveData bit. Its
     * executeBindings mask is 0x190000.
     */
    public final boolean onLiveData16Changed(MutableLiveData<DescBean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs the pending update in two phases. The first phase reads each LiveData whose bit (or the
     * view model or full-rebind bit) is set and turns it into a text and visibility value. The
     * second phase writes those values into views under the same masks. Each item is independent,
     * so a change to one LiveData touches only its own views.
     */
    @Override
    public void executeBindings() {
        // The flags are copied and cleared inside the lock. A LiveData change arriving while this
        // pass runs sets fresh bits for the next pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mViewModel is read once, so the whole pass works against one object even if setViewModel
        // runs meanwhile. That later call sets 0x80000 for the next pass.
        PersonalViewModel viewModel = mViewModel;
        // These locals start as null or 0. Each is written only in the block whose mask matched,
        // and applied only by the block with the same mask, so a default never reaches a view
        // whose item was not recomputed.
        String helpDesc = null;
        int helpVisibility = 0;
        String messageDesc = null;
        int messageVisibility = 0;
        String profileName = null;
        String aboutDesc = null;
        int aboutVisibility = 0;
        String messageCountText = null;
        int messageCountVisibility = 0;
        String shareDesc = null;
        int shareVisibility = 0;
        String otherDesc = null;
        int otherVisibility = 0;
        String feedbackDesc = null;
        int feedbackVisibility = 0;
        String setting6Desc = null;
        int setting6Visibility = 0;
        String about2Desc = null;
        int about2Visibility = 0;
        String profileDesc = null;
        int profileVisibility = 0;
        String logoutDesc = null;
        int logoutVisibility = 0;
        String deviceChangeDesc = null;
        int deviceChangeVisibility = 0;
        String setting2Desc = null;
        int setting2Visibility = 0;
        String settingDesc = null;
        int settingVisibility = 0;
        String setting3Desc = null;
        int setting3Visibility = 0;
        String serviceDesc = null;
        int serviceVisibility = 0;

        // 0x19ffff is 0x100000 | 0x80000 | 0x1ffff: a full rebind, a new view model, or any of the
        // seventeen LiveData bits. A pass started by setCallback alone has dirtyFlags 0x40000, and
        // 0x40000 & 0x19ffff is 0, so nothing is read.
        if ((dirtyFlags & 0x19ffffL) != 0) {
            // 0x180001 is help's own bit plus the view-model and full-rebind bits. For example, if
            // only the message LiveData changed, dirtyFlags is 0x2, 0x2 & 0x180001 is 0, and this
            // block is skipped.
            long helpDirty = dirtyFlags & 0x180001L;
            if (helpDirty != 0) {
                // read viewModel.getHelpDesc()
                LiveData<DescBean> viewModelHelpDesc = viewModel != null ? viewModel.getHelpDesc() : null;
                // Points local field 0's observer at this LiveData and drops the observer on any
                // earlier one. Passing null only unregisters. The LiveData is observed only once a
                // lifecycle owner has been set on the binding.
                updateLiveDataRegistration(0, viewModelHelpDesc);
                // A null view model, a null LiveData or a null value all leave helpDesc null and
                // helpShow false, so the row is hidden and its text cleared.
                DescBean viewModelHelpDescValue = viewModelHelpDesc != null ? viewModelHelpDesc.getValue() : null;
                boolean helpShow = false;
                if (viewModelHelpDescValue != null) {
                    helpDesc = viewModelHelpDescValue.getDesc();
                    helpShow = viewModelHelpDescValue.getShow();
                }
                if (helpDirty != 0) {
                    dirtyFlags |= helpShow ? 68719476736L : 34359738368L;
                }
                // 0 is View.VISIBLE and 8 is View.GONE. A DescBean with show true yields 0 and the
                // row appears; show false or no bean yields 8, and the row takes no space.
                helpVisibility = helpShow ? 0 : 8;
            }
            // Same pattern for local field 1 with mask 0x180002. The result feeds mboundView24's
            // visibility and mboundView26's text.
            long messageDirty = dirtyFlags & 0x180002L;
            if (messageDirty != 0) {
                // read viewModel.getMessageDesc()
                LiveData<DescBean> viewModelMessageDesc = viewModel != null ? viewModel.getMessageDesc() : null;
                updateLiveDataRegistration(1, viewModelMessageDesc);
                DescBean viewModelMessageDescValue = viewModelMessageDesc != null ? viewModelMessageDesc.getValue() : null;
                boolean messageShow = false;
                if (viewModelMessageDescValue != null) {
                    messageShow = viewModelMessageDescValue.getShow();
                    messageDesc = viewModelMessageDescValue.getDesc();
                }
                if (messageDirty != 0) {
                    dirtyFlags |= messageShow ? 4294967296L : 2147483648L;
                }
                messageVisibility = messageShow ? 0 : 8;
            }
            // The profile name has no show flag, so only text is produced. A null LiveData or
            // value clears mboundView1.
            if ((dirtyFlags & 0x180004L) != 0) {
                // read viewModel.getProfileName()
                LiveData<String> viewModelProfileName = viewModel != null ? viewModel.getProfileName() : null;
                updateLiveDataRegistration(2, viewModelProfileName);
                profileName = viewModelProfileName != null ? viewModelProfileName.getValue() : null;
            }
            // Local field 3 with mask 0x180008 feeds the about row mboundView6 and its text
            // mboundView7.
            long aboutDirty = dirtyFlags & 0x180008L;
            if (aboutDirty != 0) {
                // read viewModel.getAboutDesc()
                LiveData<DescBean> viewModelAboutDesc = viewModel != null ? viewModel.getAboutDesc() : null;
                updateLiveDataRegistration(3, viewModelAboutDesc);
                DescBean viewModelAboutDescValue = viewModelAboutDesc != null ? viewModelAboutDesc.getValue() : null;
                boolean aboutShow = false;
                if (viewModelAboutDescValue != null) {
                    aboutShow = viewModelAboutDescValue.getShow();
                    aboutDesc = viewModelAboutDescValue.getDesc();
                }
                if (aboutDirty != 0) {
                    dirtyFlags |= aboutShow ? 4503599627370496L : 2251799813685248L;
                }
                aboutVisibility = aboutShow ? 0 : 8;
            }
            // Local field 4 with mask 0x180010 produces both the badge text and the badge
            // visibility from one Integer.
            long messageCountDirty = dirtyFlags & 0x180010L;
            if (messageCountDirty != 0) {
                // read viewModel.getMessageCount()
                LiveData<Integer> viewModelMessageCount = viewModel != null ? viewModel.getMessageCount() : null;
                updateLiveDataRegistration(4, viewModelMessageCount);
                // safeUnbox turns a null Integer into 0, so a missing view model or an unset count
                // behaves like a count of zero.
                int messageCount = ViewDataBinding.safeUnbox(viewModelMessageCount != null ? viewModelMessageCount.getValue() : null);
                // For example, a count of 3 gives hasMessages true, text "3" and visibility 0. A
                // count of 0, or a negative count, gives visibility 8.
                boolean hasMessages = messageCount > 0;
                // The text is set even when the badge is hidden, so a zero count still writes "0"
                // into mboundView25.
                messageCountText = String.valueOf(messageCount);
                if (messageCountDirty != 0) {
                    dirtyFlags |= hasMessages ? 1125899906842624L : 562949953421312L;
                }
                messageCountVisibility = hasMessages ? 0 : 8;
            }
            // Local field 5 with mask 0x180020 feeds the share row mboundView12 and mboundView13.
            long shareDirty = dirtyFlags & 0x180020L;
            if (shareDirty != 0) {
                // read viewModel.getShareDesc()
                LiveData<DescBean> viewModelShareDesc = viewModel != null ? viewModel.getShareDesc() : null;
                updateLiveDataRegistration(5, viewModelShareDesc);
                DescBean viewModelShareDescValue = viewModelShareDesc != null ? viewModelShareDesc.getValue() : null;
                boolean shareShow = false;
                if (viewModelShareDescValue != null) {
                    shareDesc = viewModelShareDescValue.getDesc();
                    shareShow = viewModelShareDescValue.getShow();
                }
                if (shareDirty != 0) {
                    dirtyFlags |= shareShow ? 1073741824L : 536870912L;
                }
                shareVisibility = shareShow ? 0 : 8;
            }
            // Local field 6 with mask 0x180040 feeds personalFragmentOther and mboundView19.
            long otherDirty = dirtyFlags & 0x180040L;
            if (otherDirty != 0) {
                // read viewModel.getOtherDesc()
                LiveData<DescBean> viewModelOtherDesc = viewModel != null ? viewModel.getOtherDesc() : null;
                updateLiveDataRegistration(6, viewModelOtherDesc);
                DescBean viewModelOtherDescValue = viewModelOtherDesc != null ? viewModelOtherDesc.getValue() : null;
                boolean otherShow = false;
                if (viewModelOtherDescValue != null) {
                    otherShow = viewModelOtherDescValue.getShow();
                    otherDesc = viewModelOtherDescValue.getDesc();
                }
                if (otherDirty != 0) {
                    dirtyFlags |= otherShow ? 17179869184L : 8589934592L;
                }
                otherVisibility = otherShow ? 0 : 8;
            }
            // Local field 7 with mask 0x180080 feeds the feedback row mboundView4 and mboundView5.
            long feedbackDirty = dirtyFlags & 0x180080L;
            if (feedbackDirty != 0) {
                // read viewModel.getFeedbackDesc()
                LiveData<DescBean> viewModelFeedbackDesc = viewModel != null ? viewModel.getFeedbackDesc() : null;
                updateLiveDataRegistration(7, viewModelFeedbackDesc);
                DescBean viewModelFeedbackDescValue = viewModelFeedbackDesc != null ? viewModelFeedbackDesc.getValue() : null;
                boolean feedbackShow = false;
                if (viewModelFeedbackDescValue != null) {
                    feedbackDesc = viewModelFeedbackDescValue.getDesc();
                    feedbackShow = viewModelFeedbackDescValue.getShow();
                }
                if (feedbackDirty != 0) {
                    dirtyFlags |= feedbackShow ? 268435456L : 134217728L;
                }
                feedbackVisibility = feedbackShow ? 0 : 8;
            }
            // Local field 8 with mask 0x180100 feeds personalFragmentSetting6 and mboundView28.
            long setting6Dirty = dirtyFlags & 0x180100L;
            if (setting6Dirty != 0) {
                // read viewModel.getSetting6Desc()
                LiveData<DescBean> viewModelSetting6Desc = viewModel != null ? viewModel.getSetting6Desc() : null;
                updateLiveDataRegistration(8, viewModelSetting6Desc);
                DescBean viewModelSetting6DescValue = viewModelSetting6Desc != null ? viewModelSetting6Desc.getValue() : null;
                boolean setting6Show = false;
                if (viewModelSetting6DescValue != null) {
                    setting6Show = viewModelSetting6DescValue.getShow();
                    setting6Desc = viewModelSetting6DescValue.getDesc();
                }
                if (setting6Dirty != 0) {
                    dirtyFlags |= setting6Show ? 17592186044416L : 8796093022208L;
                }
                setting6Visibility = setting6Show ? 0 : 8;
            }
            // Local field 9 with mask 0x180200 feeds personalFragmentAbout2 and mboundView15.
            long about2Dirty = dirtyFlags & 0x180200L;
            if (about2Dirty != 0) {
                // read viewModel.getAbout2Desc()
                LiveData<DescBean> viewModelAbout2Desc = viewModel != null ? viewModel.getAbout2Desc() : null;
                updateLiveDataRegistration(9, viewModelAbout2Desc);
                DescBean viewModelAbout2DescValue = viewModelAbout2Desc != null ? viewModelAbout2Desc.getValue() : null;
                boolean about2Show = false;
                if (viewModelAbout2DescValue != null) {
                    about2Show = viewModelAbout2DescValue.getShow();
                    about2Desc = viewModelAbout2DescValue.getDesc();
                }
                if (about2Dirty != 0) {
                    dirtyFlags |= about2Show ? 1099511627776L : 549755813888L;
                }
                about2Visibility = about2Show ? 0 : 8;
            }
            // Local field 10 with mask 0x180400 feeds the profile row mboundView2 and mboundView3.
            long profileDirty = dirtyFlags & 0x180400L;
            if (profileDirty != 0) {
                // read viewModel.getProfileDesc()
                LiveData<DescBean> viewModelProfileDesc = viewModel != null ? viewModel.getProfileDesc() : null;
                updateLiveDataRegistration(10, viewModelProfileDesc);
                DescBean viewModelProfileDescValue = viewModelProfileDesc != null ? viewModelProfileDesc.getValue() : null;
                boolean profileShow = false;
                if (viewModelProfileDescValue != null) {
                    profileShow = viewModelProfileDescValue.getShow();
                    profileDesc = viewModelProfileDescValue.getDesc();
                }
                if (profileDirty != 0) {
                    dirtyFlags |= profileShow ? 274877906944L : 137438953472L;
                }
                profileVisibility = profileShow ? 0 : 8;
            }
            // Local field 11 with mask 0x180800 feeds personalFragmentLogout and mboundView21.
            long logoutDirty = dirtyFlags & 0x180800L;
            if (logoutDirty != 0) {
                // read viewModel.getLogoutDesc()
                LiveData<DescBean> viewModelLogoutDesc = viewModel != null ? viewModel.getLogoutDesc() : null;
                updateLiveDataRegistration(11, viewModelLogoutDesc);
                DescBean viewModelLogoutDescValue = viewModelLogoutDesc != null ? viewModelLogoutDesc.getValue() : null;
                boolean logoutShow = false;
                if (viewModelLogoutDescValue != null) {
                    logoutShow = viewModelLogoutDescValue.getShow();
                    logoutDesc = viewModelLogoutDescValue.getDesc();
                }
                if (logoutDirty != 0) {
                    dirtyFlags |= logoutShow ? 67108864L : 33554432L;
                }
                logoutVisibility = logoutShow ? 0 : 8;
            }
            // Local field 12 with mask 0x181000 feeds personalFragmentDeviceChange and
            // mboundView23.
            long deviceChangeDirty = dirtyFlags & 0x181000L;
            if (deviceChangeDirty != 0) {
                // read viewModel.getDeviceChangeDesc()
                LiveData<DescBean> viewModelDeviceChangeDesc = viewModel != null ? viewModel.getDeviceChangeDesc() : null;
                updateLiveDataRegistration(12, viewModelDeviceChangeDesc);
                DescBean viewModelDeviceChangeDescValue = viewModelDeviceChangeDesc != null ? viewModelDeviceChangeDesc.getValue() : null;
                boolean deviceChangeShow = false;
                if (viewModelDeviceChangeDescValue != null) {
                    deviceChangeDesc = viewModelDeviceChangeDescValue.getDesc();
                    deviceChangeShow = viewModelDeviceChangeDescValue.getShow();
                }
                if (deviceChangeDirty != 0) {
                    dirtyFlags |= deviceChangeShow ? 4194304L : 2097152L;
                }
                deviceChangeVisibility = deviceChangeShow ? 0 : 8;
            }
            // Local field 13 with mask 0x182000 feeds personalFragmentSetting2 and mboundView30.
            long setting2Dirty = dirtyFlags & 0x182000L;
            if (setting2Dirty != 0) {
                // read viewModel.getSetting2Desc()
                LiveData<DescBean> viewModelSetting2Desc = viewModel != null ? viewModel.getSetting2Desc() : null;
                updateLiveDataRegistration(13, viewModelSetting2Desc);
                DescBean viewModelSetting2DescValue = viewModelSetting2Desc != null ? viewModelSetting2Desc.getValue() : null;
                boolean setting2Show = false;
                if (viewModelSetting2DescValue != null) {
                    setting2Show = viewModelSetting2DescValue.getShow();
                    setting2Desc = viewModelSetting2DescValue.getDesc();
                }
                if (setting2Dirty != 0) {
                    dirtyFlags |= setting2Show ? 281474976710656L : 140737488355328L;
                }
                setting2Visibility = setting2Show ? 0 : 8;
            }
            // Local field 14 with mask 0x184000 feeds personalFragmentSetting and mboundView17.
            long settingDirty = dirtyFlags & 0x184000L;
            if (settingDirty != 0) {
                // read viewModel.getSettingDesc()
                LiveData<DescBean> viewModelSettingDesc = viewModel != null ? viewModel.getSettingDesc() : null;
                updateLiveDataRegistration(14, viewModelSettingDesc);
                DescBean viewModelSettingDescValue = viewModelSettingDesc != null ? viewModelSettingDesc.getValue() : null;
                boolean settingShow = false;
                if (viewModelSettingDescValue != null) {
                    settingShow = viewModelSettingDescValue.getShow();
                    settingDesc = viewModelSettingDescValue.getDesc();
                }
                if (settingDirty != 0) {
                    dirtyFlags |= settingShow ? 70368744177664L : 35184372088832L;
                }
                settingVisibility = settingShow ? 0 : 8;
            }
            // Local field 15 with mask 0x188000 feeds personalFragmentSetting3 and mboundView32.
            long setting3Dirty = dirtyFlags & 0x188000L;
            if (setting3Dirty != 0) {
                // read viewModel.getSetting3Desc()
                LiveData<DescBean> viewModelSetting3Desc = viewModel != null ? viewModel.getSetting3Desc() : null;
                updateLiveDataRegistration(15, viewModelSetting3Desc);
                DescBean viewModelSetting3DescValue = viewModelSetting3Desc != null ? viewModelSetting3Desc.getValue() : null;
                boolean setting3Show = false;
                if (viewModelSetting3DescValue != null) {
                    setting3Desc = viewModelSetting3DescValue.getDesc();
                    setting3Show = viewModelSetting3DescValue.getShow();
                }
                if (setting3Dirty != 0) {
                    dirtyFlags |= setting3Show ? 4398046511104L : 2199023255552L;
                }
                setting3Visibility = setting3Show ? 0 : 8;
            }
            // Local field 16 with mask 0x190000 feeds the service row mboundView10 and
            // mboundView11.
            long serviceDirty = dirtyFlags & 0x190000L;
            if (serviceDirty != 0) {
                // read viewModel.getServiceDesc()
                LiveData<DescBean> viewModelServiceDesc = viewModel != null ? viewModel.getServiceDesc() : null;
                updateLiveDataRegistration(16, viewModelServiceDesc);
                DescBean viewModelServiceDescValue = viewModelServiceDesc != null ? viewModelServiceDesc.getValue() : null;
                boolean serviceShow = false;
                if (viewModelServiceDescValue != null) {
                    serviceShow = viewModelServiceDescValue.getShow();
                    serviceDesc = viewModelServiceDescValue.getDesc();
                }
                if (serviceDirty != 0) {
                    dirtyFlags |= serviceShow ? 16777216L : 8388608L;
                }
                serviceVisibility = serviceShow ? 0 : 8;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x100000L) != 0) {
            // Listeners are attached only when 0x100000 is set, meaning from invalidateAll, which
            // includes the constructor's call. The listener fields are final and never replaced,
            // so setViewModel and LiveData changes have no need to reattach them.
            this.personalFragmentDeviceChange.setOnClickListener(mClickListener11);
            this.personalFragmentSetting.setOnClickListener(mClickListener8);
            this.personalFragmentSetting6.setOnClickListener(mClickListener13);
            this.personalFragmentAbout2.setOnClickListener(mClickListener7);
            this.personalFragmentLogout.setOnClickListener(mClickListener10);
            this.personalFragmentOther.setOnClickListener(mClickListener9);
            this.personalFragmentSetting2.setOnClickListener(mClickListener14);
            this.mboundView10.setOnClickListener(mClickListener5);
            this.mboundView12.setOnClickListener(mClickListener6);
            // The profile row gets listener 1. Views such as mboundView35, mboundView39 and
            // personalFragmentRegister below get listeners but no visibility binding.
            this.mboundView2.setOnClickListener(mClickListener1);
            this.mboundView24.setOnClickListener(mClickListener12);
            this.mboundView35.setOnClickListener(mClickListener18);
            this.mboundView39.setOnClickListener(mClickListener22);
            this.mboundView4.setOnClickListener(mClickListener2);
            this.mboundView6.setOnClickListener(mClickListener3);
            this.mboundView8.setOnClickListener(mClickListener4);
            this.personalFragmentSetting3.setOnClickListener(mClickListener15);
            this.personalFragmentRegister.setOnClickListener(mClickListener16);
            this.personalFragmentDevice.setOnClickListener(mClickListener19);
            this.personalFragmentSharePage.setOnClickListener(mClickListener21);
            this.personalFragmentSetting5.setOnClickListener(mClickListener20);
            this.personalFragmentSetting4.setOnClickListener(mClickListener17);
        }
        // Each apply block tests exactly the mask of its compute block. Keeping the two masks
        // equal is what stops the null and 0 defaults from overwriting a row that was not
        // recomputed.
        if ((dirtyFlags & 0x181000L) != 0) {
            this.personalFragmentDeviceChange.setVisibility(deviceChangeVisibility);
            // TextViewBindingAdapter.setText compares the new text with the current one and skips
            // the call when they are equal. A null desc clears the view.
            TextViewBindingAdapter.setText(this.mboundView23, deviceChangeDesc);
        }
        if ((dirtyFlags & 0x184000L) != 0) {
            this.personalFragmentSetting.setVisibility(settingVisibility);
            TextViewBindingAdapter.setText(this.mboundView17, settingDesc);
        }
        if ((dirtyFlags & 0x180100L) != 0) {
            this.personalFragmentSetting6.setVisibility(setting6Visibility);
            TextViewBindingAdapter.setText(this.mboundView28, setting6Desc);
        }
        if ((dirtyFlags & 0x180200L) != 0) {
            this.personalFragmentAbout2.setVisibility(about2Visibility);
            TextViewBindingAdapter.setText(this.mboundView15, about2Desc);
        }
        if ((dirtyFlags & 0x180800L) != 0) {
            this.personalFragmentLogout.setVisibility(logoutVisibility);
            TextViewBindingAdapter.setText(this.mboundView21, logoutDesc);
        }
        if ((dirtyFlags & 0x180040L) != 0) {
            this.personalFragmentOther.setVisibility(otherVisibility);
            TextViewBindingAdapter.setText(this.mboundView19, otherDesc);
        }
        if ((dirtyFlags & 0x182000L) != 0) {
            this.personalFragmentSetting2.setVisibility(setting2Visibility);
            TextViewBindingAdapter.setText(this.mboundView30, setting2Desc);
        }
        // Only the text of mboundView1 depends on the profile name. No container visibility is
        // tied to it.
        if ((dirtyFlags & 0x180004L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, profileName);
        }
        if ((dirtyFlags & 0x190000L) != 0) {
            this.mboundView10.setVisibility(serviceVisibility);
            TextViewBindingAdapter.setText(this.mboundView11, serviceDesc);
        }
        if ((dirtyFlags & 0x180020L) != 0) {
            this.mboundView12.setVisibility(shareVisibility);
            TextViewBindingAdapter.setText(this.mboundView13, shareDesc);
        }
        if ((dirtyFlags & 0x180400L) != 0) {
            this.mboundView2.setVisibility(profileVisibility);
            TextViewBindingAdapter.setText(this.mboundView3, profileDesc);
        }
        // The message row container and its description share local field 1. The count badge
        // inside the row is driven separately by local field 4 in the next block.
        if ((dirtyFlags & 0x180002L) != 0) {
            this.mboundView24.setVisibility(messageVisibility);
            TextViewBindingAdapter.setText(this.mboundView26, messageDesc);
        }
        // Both badge properties come from the same count, so they always change together. The text
        // and visibility calls can be done in either order within the pass.
        if ((dirtyFlags & 0x180010L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView25, messageCountText);
            this.mboundView25.setVisibility(messageCountVisibility);
        }
        // The setting3 row's text is written before its visibility, unlike the other rows. The
        // order has no effect, since both are set in the same pass.
        if ((dirtyFlags & 0x188000L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView32, setting3Desc);
            this.personalFragmentSetting3.setVisibility(setting3Visibility);
        }
        if ((dirtyFlags & 0x180080L) != 0) {
            this.mboundView4.setVisibility(feedbackVisibility);
            TextViewBindingAdapter.setText(this.mboundView5, feedbackDesc);
        }
        // The about row is the container mboundView6 with text mboundView7. Bit 0x8 changes only
        // these two views.
        if ((dirtyFlags & 0x180008L) != 0) {
            this.mboundView6.setVisibility(aboutVisibility);
            TextViewBindingAdapter.setText(this.mboundView7, aboutDesc);
        }
        // The help row uses the lowest LiveData bit, 0x1. Its container mboundView8 also carries
        // listener 4, so a hidden help row cannot be clicked.
        if ((dirtyFlags & 0x180001L) != 0) {
            this.mboundView8.setVisibility(helpVisibility);
            TextViewBindingAdapter.setText(this.mboundView9, helpDesc);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // sourceId is the id given to the ClickDispatcher that fired. Each case copies mCallback
        // into a local so the null check and the call use the same reference, even if setCallback
        // runs in between. An id with no case does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                PersonalFragment.Callback callback = mCallback;



                // With no callback set, the click on the profile row is ignored, with no error and
                // no queued call.
                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {



                    callback.onProfileClick();
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                PersonalFragment.Callback callback = mCallback;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {



                    // Listener 10 is attached to personalFragmentLogout.
                    callback.onLogoutClick();
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                // callback
                PersonalFragment.Callback callback = mCallback;
                // viewModel
                PersonalViewModel viewModel = mViewModel;

                // Case 11 is the only handler that needs the view model. It passes the current
                // device-change DescBean's device-change bean to the callback, so a null view
                // model, a null LiveData or a null value anywhere along that chain drops the
                // click.
                if (callback != null && viewModel != null) {
                    // read viewModel.getDeviceChangeDesc()
                    LiveData<DescBean> viewModelDeviceChangeDesc = viewModel.getDeviceChangeDesc();
                    if (viewModelDeviceChangeDesc != null) {
                        DescBean viewModelDeviceChangeDescValue = viewModelDeviceChangeDesc.getValue();
                        if (viewModelDeviceChangeDescValue != null) {
                            // The bean is read at click time, not taken from the last bind, so it
                            // reflects the LiveData value current when the user taps.
                            callback.onDeviceChangeFunClick(viewModelDeviceChangeDescValue.getDeviceChangeFunBean());
                        }
                    }
                }
                break;
            }
            case 12: {
                // localize variables for thread safety
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                PersonalFragment.Callback callback = mCallback;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {



                    // Listener 12 is attached to the message row, mboundView24, and reaches here
                    // even while the count badge inside it is hidden.
                    callback.onMessageClick();
                }
                break;
            }
            case 13: {
                // localize variables for thread safety
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                PersonalFragment.Callback callback = mCallback;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {



                    // Listener 13 is attached to personalFragmentSetting6.
                    callback.onSetting6Click();
                }
                break;
            }
            case 14: {
                // localize variables for thread safety
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                PersonalFragment.Callback callback = mCallback;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {



                    // Listener 14 is attached to personalFragmentSetting2.
                    callback.onSetting2Click();
                }
                break;
            }
            case 15: {
                // localize variables for thread safety
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                PersonalFragment.Callback callback = mCallback;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {



                    // Listener 15 is attached to personalFragmentSetting3.
                    callback.onSetting3Click();
                }
                break;
            }
            case 16: {
                // localize variables for thread safety
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                PersonalFragment.Callback callback = mCallback;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {



                    // Listener 16 is attached to personalFragmentRegister, whose visibility is not
                    // bound here.
                    callback.onRegisterClick();
                }
                break;
            }
            case 17: {
                // localize variables for thread safety
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                PersonalFragment.Callback callback = mCallback;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {



                    // Listener 17 is attached to personalFragmentSetting4.
                    callback.onSetting4Click();
                }
                break;
            }
            case 18: {
                // localize variables for thread safety
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                PersonalFragment.Callback callback = mCallback;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {



                    // Listener 18 is attached to mboundView35.
                    callback.onCountClick();
                }
                break;
            }
            case 19: {
                // localize variables for thread safety
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                PersonalFragment.Callback callback = mCallback;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {



                    // Listener 19 is attached to personalFragmentDevice.
                    callback.onDeviceClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                PersonalFragment.Callback callback = mCallback;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {



                    // Listener 2 is attached to the feedback row, mboundView4.
                    callback.onFeedbackClick();
                }
                break;
            }
            case 20: {
                // localize variables for thread safety
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                PersonalFragment.Callback callback = mCallback;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {



                    // Listener 20 is attached to personalFragmentSetting5.
                    callback.onSetting5Click();
                }
                break;
            }
            case 21: {
                // localize variables for thread safety
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                PersonalFragment.Callback callback = mCallback;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {



                    // Listener 21 is attached to personalFragmentSharePage, which is a different
                    // view from the share row mboundView12 handled by case 6.
                    callback.onSharePageClick();
                }
                break;
            }
            case 22: {
                // localize variables for thread safety
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                PersonalFragment.Callback callback = mCallback;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {



                    // Listener 22 is attached to mboundView39.
                    callback.onBannerCloseClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                PersonalFragment.Callback callback = mCallback;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {



                    // Listener 3 is attached to the about row, mboundView6.
                    callback.onAboutClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                PersonalFragment.Callback callback = mCallback;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {



                    // Listener 4 is attached to the help row, mboundView8.
                    callback.onHelpClick();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                PersonalFragment.Callback callback = mCallback;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {



                    // Listener 5 is attached to the service row, mboundView10.
                    callback.onServiceClick();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                PersonalFragment.Callback callback = mCallback;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {



                    // Listener 6 is attached to the share row, mboundView12.
                    callback.onShareClick();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                PersonalFragment.Callback callback = mCallback;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {



                    // Listener 7 is attached to personalFragmentAbout2.
                    callback.onAbout2Click();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                PersonalFragment.Callback callback = mCallback;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {



                    // Listener 8 is attached to personalFragmentSetting.
                    callback.onSettingClick();
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // callback != null
                boolean callbackJavaLangObjectNull = false;
                // callback
                PersonalFragment.Callback callback = mCallback;



                callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {



                    // Listener 9 is attached to personalFragmentOther.
                    callback.onOtherClick();
                }
                break;
            }
        }
    }
}
