/*
 * Static helpers that wrap fragment transactions for a container view. Every transaction commits
 * with commitAllowingStateLoss, so calls made after the activity has saved state do not throw, but
 * that change can be lost if the activity is restored. The add variants differ in whether they
 * animate, hide the fragment already in the container, go on the back stack, and run
 * synchronously. Removal pops the back stack up to the tag first and then removes whatever still
 * holds it, and getAllFragments reads the manager's private added list by reflection.
 */
package com.lanvedor.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.epectravel.epec.trip.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Na517FragmentExchangeController {

    /**
     * 添加fragment
     */
    public static void addFragment(FragmentManager fragmentManager, Fragment add, int container, String tag) {
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.setCustomAnimations(R.anim.common_anim_fragment_in, R.anim.common_anim_fragment_out, R.anim.common_anim_fragment_close_in, R.anim.common_anim_fragment_close_out);
            Fragment toDisMiss = fragmentManager.findFragmentById(container);
            if (toDisMiss != null) {
                // A hidden fragment that implements the back stack listener is registered, so it
                // is told when the stack changes, for example when the fragment above it is
                // popped.
                if (toDisMiss instanceof FragmentManager.OnBackStackChangedListener) {
                    fragmentManager.addOnBackStackChangedListener((FragmentManager.OnBackStackChangedListener) toDisMiss);
                }
                ft.hide(toDisMiss);
            }
            ft.add(container, add, tag);
            ft.addToBackStack(tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    /**
     * 自定义fragment动画添加
     */
    public static void addFragment(FragmentManager fragmentManager, Fragment add, int container, String tag,
                                   int in, int out, int popIn, int popOut) {
        // Zero is accepted for each animation resource, while any negative id throws; unlike the
        // first overload, nothing here is caught.
        if (in < 0 || out < 0 || popIn < 0 || popOut < 0)
            throw new IllegalArgumentException();

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(in, out, popIn, popOut);
        Fragment toDisMiss = fragmentManager.findFragmentById(container);
        if (toDisMiss != null) {
            if (toDisMiss instanceof FragmentManager.OnBackStackChangedListener) {
                fragmentManager.addOnBackStackChangedListener((FragmentManager.OnBackStackChangedListener) toDisMiss);
            }
            ft.hide(toDisMiss);
        }
        ft.add(container, add, tag);
        ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * 添加fragment 立即执行
     */
    public static void addFragmentImmediately(FragmentManager fragmentManager,
                                              Fragment add, int container, String tag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(container, add, tag);
        ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
        // Runs the pending transaction now, so the fragment is attached and findable by tag as
        // soon as this returns; there is no animation and nothing is hidden.
        fragmentManager.executePendingTransactions();
    }


    /**
     * 添加fragment 不加入堆栈 不销毁
     */
    public static void addFragmentWithOutBackStack(FragmentManager fragmentManager,
                                                   Fragment add, int container, String tag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(container, add, tag);
        // Without a back stack entry, Back will not remove this fragment, and the container's
        // existing fragments stay visible alongside it.
        ft.commitAllowingStateLoss();
    }

    /**
     * 添加fragment 不保存至返回栈中（这种添加 旧的fragment不销毁掉）
     */
    public static void addWithAnimWithoutStackFragment(FragmentManager fragmentManager, Fragment add, int container, String tag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Only the enter animation is set. Because nothing goes on the back stack, popping will
        // not reverse the hide below, and the old fragment stays hidden until shown explicitly.
        ft.setCustomAnimations(R.anim.common_anim_fragment_bottom_in, 0, 0, 0);
        Fragment toDisMiss = fragmentManager.findFragmentById(container);
        if (toDisMiss != null) {
            if (toDisMiss instanceof FragmentManager.OnBackStackChangedListener) {
                fragmentManager.addOnBackStackChangedListener((FragmentManager.OnBackStackChangedListener) toDisMiss);
            }
            ft.hide(toDisMiss);
        }
        ft.add(container, add, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * 添加fragment 不保存至返回栈中
     */
    public static void addWithoutStackFragment(FragmentManager fragmentManager, Fragment add, int container, String tag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Same transaction as addFragmentWithOutBackStack.
        ft.add(container, add, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * 获取所有已经添加的fragment
     */
    public static List<Fragment> getAllFragments(FragmentActivity act) {

        if (act == null) {
            return Collections.emptyList();
        }

        FragmentManager fragmentManager = act.getSupportFragmentManager();
        if (fragmentManager != null) {
            try {
                // Reads the support FragmentManager's private mAdded list; if the field is missing
                // or has another type, the exception is caught and an empty list is returned.
                Field fs = fragmentManager.getClass().getDeclaredField("mAdded");
                fs.setAccessible(true);
                // Copies into a new list so callers cannot change the manager's own list.
                List<Fragment> list = new ArrayList<>();
                if (fs.get(fragmentManager) != null) {
                    list.addAll((ArrayList<Fragment>) fs.get(fragmentManager));
                    return list;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return Collections.emptyList();
            }

        }

        return Collections.emptyList();
    }

    /**
     * 删除fragment
     */
    public static void removeFragment(FragmentManager fragmentManager, Fragment dismiss) {
        if (fragmentManager != null) {
            String tag = dismiss.getTag();

            try {
                Fragment findFragmentByTag = fragmentManager
                        .findFragmentByTag(tag);
                if (findFragmentByTag != null) {
                    // Pops every back stack entry down to and including the one named by the tag.
                    // This only works when the fragment was added with its tag as the back stack
                    // name, as the add helpers above do.
                    fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(dismiss);
                ft.commitAllowingStateLoss();
                // Flushes the queued pop and the remove together, so the fragment is gone by the
                // time of the lookup below.
                fragmentManager.executePendingTransactions();
                Fragment finalfind = fragmentManager
                        .findFragmentByTag(tag);
                if (finalfind != null) {
                    ft.remove(finalfind);
                    ft.commitAllowingStateLoss();
                    fragmentManager.executePendingTransactions();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据tag删除防止反复 添加 替换
     */
    public static void removeFragment(FragmentManager fragmentManager, String tag) {

        try {

            Fragment findFragmentByTag = fragmentManager
                    .findFragmentByTag(tag);
            if (findFragmentByTag != null) {
                // popBackStack is asynchronous, so the lookup below can still find the fragment;
                // it is then removed and flushed directly.
                fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            Fragment finalfind = fragmentManager
                    .findFragmentByTag(tag);
            if (finalfind != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(finalfind);
                ft.commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 替换fragment
     */
    public static void replaceFragment(FragmentManager fragmentManager, Fragment add, String tag, int container) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(container, add, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Adds the fragment to the fixed base_container view without a back stack entry; the
     * activity's layout must contain that view.
     */
    public static void initFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.base_container, fragment, tag);
        ft.commitAllowingStateLoss();
    }
}
