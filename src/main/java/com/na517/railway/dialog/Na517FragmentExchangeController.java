/*
 * Runs support FragmentManager transactions that put fragments into a container view. The add
 * methods with animations hide the fragment already in the container. If that fragment implements
 * OnBackStackChangedListener, they register it as a listener. Some add methods push a back stack
 * entry named by the tag, and removeFragment pops by that same tag. Every commit uses
 * commitAllowingStateLoss, so calls made after the activity saved its state still apply, but the
 * change can be lost on restore. getAllFragments reads the manager's added list by reflection and
 * returns a copy.
 */
package com.na517.railway.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.na517.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * fragment工具类
 */
public class Na517FragmentExchangeController {
    /**
     * 当前Activity中添加Frament
     *
     * @param manager           FragmentManager
     * @param fragment          Fragment
     * @param fragmentContainer Fragment container
     * @param fragmentTag       fragment tag, also used as back stack name
     */
    public static void addFragment(FragmentManager manager, Fragment fragment,
                                   int fragmentContainer, String fragmentTag) {
        // An IllegalStateException from starting or committing the transaction is printed and the
        // fragment is not added; no other method here catches this.
        try {
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            //自定义动画
            fragmentTransaction.setCustomAnimations(
                    R.anim.common_anim_fragment_in,
                    R.anim.common_anim_fragment_out,
                    R.anim.common_anim_fragment_close_in,
                    R.anim.common_anim_fragment_close_out);
            // The fragment now in the container is hidden rather than removed, so it stays added
            // and is shown again when this entry is popped.
            Fragment backStack = manager.findFragmentById(fragmentContainer);
            if (backStack != null) {//当栈中有Fragment时
                // Registering it lets the hidden fragment hear the back stack change when the new
                // fragment is popped and it becomes visible again.
                if (backStack instanceof FragmentManager.OnBackStackChangedListener) {
                    //添加对回退栈中Fragment的监听
                    manager.addOnBackStackChangedListener((FragmentManager.OnBackStackChangedListener) backStack);
                }
                fragmentTransaction.hide(backStack);
            }
            fragmentTransaction.add(fragmentContainer, fragment, fragmentTag);
            //添加到回退栈中
            fragmentTransaction.addToBackStack(fragmentTag);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    /**
     * 当前Activity中添加Frament
     *
     * @param manager           FragmentManager
     * @param fragment          Fragment
     * @param fragmentContainer Fragment container
     * @param fragmentTag       fragment tag, also used as back stack name
     * @param enter             进入动画
     * @param exit              退出动画
     * @param popEnter          返回进入动画
     * @param popExit           返回退出动画
     */
    public static void addFragment(FragmentManager manager, Fragment fragment,
                                   int fragmentContainer, String fragmentTag, int enter, int exit, int popEnter, int popExit) {
        // Only negative ids are rejected; 0 passes and, for setCustomAnimations, means no
        // animation in that slot.
        if (enter < 0 || exit < 0 || popEnter < 0 || popExit < 0) {
            throw new IllegalArgumentException();
        }
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        //自定义动画
        fragmentTransaction.setCustomAnimations(enter, exit, popEnter, popExit);
        Fragment backStack = manager.findFragmentById(fragmentContainer);
        if (backStack != null) {//当栈中有Fragment时
            if (backStack instanceof FragmentManager.OnBackStackChangedListener) {
                //添加对回退栈中Fragment的监听
                manager.addOnBackStackChangedListener((FragmentManager.OnBackStackChangedListener) backStack);
            }
            fragmentTransaction.hide(backStack);
        }
        fragmentTransaction.add(fragmentContainer, fragment, fragmentTag);
        //添加到回退栈中
        fragmentTransaction.addToBackStack(fragmentTag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 当前Activity中添加Frament
     *
     * @param manager           FragmentManager
     * @param fragment          Fragment
     * @param fragmentContainer Fragment container
     * @param fragmentTag       fragment tag, also used as back stack name
     */
    public static void addFragmentImmediately(FragmentManager manager, Fragment fragment,
                                              int fragmentContainer, String fragmentTag) {
        // Neither hides the current fragment nor sets animations, so the new fragment is layered
        // over what the container already shows.
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(fragmentContainer, fragment, fragmentTag);
        fragmentTransaction.addToBackStack(fragmentTag);
        fragmentTransaction.commitAllowingStateLoss();
        // Runs the commit at once, so the fragment is added and can be found by tag when this
        // method returns.
        manager.executePendingTransactions();

    }

    /**
     * A null manager does nothing, and a null fragment throws at getTag because getTag runs before
     * the try; other exceptions are printed and swallowed.
     */
    public static void removeFragment(FragmentManager fragmentManager, Fragment fragment) {
        if (null != fragmentManager) {
            String tag = fragment.getTag();
            try {
                //从后退栈中移除fragment信息
                if (fragmentManager.findFragmentByTag(tag) != null) {
                    // The INCLUSIVE flag also pops every entry added after the one named tag; the
                    // pop is queued and runs at the executePendingTransactions below.
                    fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                FragmentTransaction removeTrans = fragmentManager.beginTransaction();
                removeTrans.remove(fragment);
                removeTrans.commitAllowingStateLoss();
                // Flushes the pop and the removal so the tag lookup below sees the final state.
                fragmentManager.executePendingTransactions();
                //这里很重要，能解决重叠问题
                Fragment f = fragmentManager.findFragmentByTag(tag);
                if (f != null) {
                    removeTrans = fragmentManager.beginTransaction();
                    removeTrans.remove(f);
                    removeTrans.commitAllowingStateLoss();
                    fragmentManager.executePendingTransactions();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * No hiding, animation or back stack entry, so Back does not undo this add.
     */
    public static void addFragmentWithOutBackStack(FragmentManager manager, Fragment fragment,
                                                   int fragmentContainer, String fragmentTag) {
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(fragmentContainer, fragment, fragmentTag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    //把获取Fragment的操作,通过反射的方法，直接放到这个类里面，方便其他工具类直接调用,然后获取到指定Activity中Xml里面的fragment信息;
    public static List<Fragment> getAllFragments(FragmentActivity activity) {
        if (activity == null) return Collections.emptyList();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager != null) {
            Field fragmentsField = null;
            try {
                // The field is looked up only on the manager's runtime class; a missing mAdded
                // field or a value that is not an ArrayList is printed and yields an empty list.
                fragmentsField = fragmentManager.getClass().getDeclaredField("mAdded");
                //暴力访问
                fragmentsField.setAccessible(true);
                // The entries go into a new list, so callers can change the result without
                // touching the manager's own list.
                List<Fragment> fragments = new ArrayList<Fragment>();

                if (fragmentsField.get(fragmentManager) != null) {
                    fragments.addAll((ArrayList<Fragment>) fragmentsField.get(fragmentManager));
                    return fragments;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return Collections.emptyList();
            }
        } else {
            return Collections.emptyList();
        }
        // Reached when the field holds null; every failure path returns the immutable empty list.
        return Collections.emptyList();
    }

    /***
     * 添加一个带动画的没有backstack回退栈管理的fragment.该种Fragment可以调用
     * FragmentManager.addOnBackStackChangedListener()直接进行监听
     */
    public static void addWithAnimWithoutStackFragment(FragmentManager fragmanager, Fragment fragment,
                                                       int fragmentContainer, String fragmentTag) {
        // Only the enter animation is set, and the zeros give no exit or pop animation. With no
        // back stack entry, Back does not bring the hidden fragment back.
        FragmentTransaction fragmentTransaction = fragmanager.beginTransaction();
        //自定义动画
        fragmentTransaction.setCustomAnimations(
                R.anim.common_anim_fragment_bottom_in,
                0,
                0,
                0);
        Fragment backStack = fragmanager.findFragmentById(fragmentContainer);
        if (backStack != null) {//当栈中有Fragment时
            if (backStack instanceof FragmentManager.OnBackStackChangedListener) {
                //添加对回退栈中Fragment的监听
                fragmanager.addOnBackStackChangedListener((FragmentManager.OnBackStackChangedListener) backStack);
            }
            fragmentTransaction.hide(backStack);
        }
        fragmentTransaction.add(fragmentContainer, fragment, fragmentTag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 添加Fragment，不加入回退栈
     */
    public static void addWithoutStackFragment(FragmentManager fragmanager, Fragment fragment,
                                               int fragmentContainer, String fragmentTag) {
        // Same code as addFragmentWithOutBackStack.
        FragmentTransaction fragmentTransaction = fragmanager.beginTransaction();
        fragmentTransaction.add(fragmentContainer, fragment, fragmentTag);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
