/*
 * Static helpers that wrap support FragmentManager transactions. The add variants differ in their
 * animations, in whether they hide the fragment currently in the container, in whether they record
 * a back-stack entry named by the tag, and in whether the commit runs at once. Every commit uses
 * commitAllowingStateLoss, so it may land after state is saved. The removeFragment overloads pop
 * the tag-named back-stack entries that the add methods create, and getAllFragments reads the
 * manager's added list by reflection.
 */
package com.na517.flight.common.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.na517.flight.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Na517FragmentExchangeController {

	/**
	 * 添加fragmemnt的方法
	 * 
	 */
	public static void addFragment(FragmentManager fragmentManager,
			Fragment addFragment, int fragmentContainer, String tag) {

		// Only IllegalStateException is caught; after the stack trace is printed, the transaction
		// is dropped.
		try {
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.setCustomAnimations(
					R.anim.common_anim_fragment_in,
					R.anim.common_anim_fragment_out,
					R.anim.common_anim_fragment_close_in,
					R.anim.common_anim_fragment_close_out);
			Fragment currentFragment = fragmentManager
					.findFragmentById(fragmentContainer);
			// The current occupant is hidden, not removed, so popping the back stack shows it
			// again. If it implements OnBackStackChangedListener, it is registered so it hears
			// that pop.
			if (currentFragment != null) {
				boolean isInstance = currentFragment instanceof FragmentManager.OnBackStackChangedListener;
				if (isInstance) {
					fragmentManager
							.addOnBackStackChangedListener((FragmentManager.OnBackStackChangedListener) currentFragment);
				}
				fragmentTransaction.hide(currentFragment);
			}
			fragmentTransaction.add(fragmentContainer, addFragment, tag);
			// The back-stack entry takes the same name as the fragment tag, and removeFragment
			// passes that name to popBackStack.
			fragmentTransaction.addToBackStack(tag);
			fragmentTransaction.commitAllowingStateLoss();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加fragmemnt的方法
	 * 
	 * @param fragmentManager
	 * @param addFragment
	 * @param fragmentContainer
	 * @param tag
	 * @param animInId
	 *            进入动画id
	 * @param animOutId
	 *            退出动画id
	 * @param popEnterId
	 *            backstack进入的动画id
	 * @param popExitId
	 *            backstack退出的动画id
	 */
	public static void addFragment(FragmentManager fragmentManager,
			Fragment addFragment, int fragmentContainer, String tag,
			int animInId, int animOutId, int popEnterId, int popExitId) {
		// Ids must be non-negative. 0 is allowed and means no animation for that step.
		if (animInId < 0 || animOutId < 0 || popEnterId < 0 || popExitId < 0) {
			throw new IllegalArgumentException();
		}
		// Unlike the first overload, this one lets exceptions from the transaction propagate to
		// the caller.
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();

		fragmentTransaction.setCustomAnimations(animInId, animOutId,
				popEnterId, popExitId);

		Fragment currentFragment = fragmentManager.findFragmentById(fragmentContainer);
		if (currentFragment != null) {
			boolean isInstance = currentFragment instanceof FragmentManager.OnBackStackChangedListener;
			if (isInstance) {
				fragmentManager
						.addOnBackStackChangedListener((FragmentManager.OnBackStackChangedListener) currentFragment);
			}
			fragmentTransaction.hide(currentFragment);
		}
		fragmentTransaction.add(fragmentContainer, addFragment, tag);
		fragmentTransaction.addToBackStack(tag);
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 添加fragment
	 * 
	 * @param fragmentManager
	 * @param addFragment
	 * @param fragmentContainer
	 * @param tag
	 */
	public static void addFragmentImmediately(FragmentManager fragmentManager,
			Fragment addFragment, int fragmentContainer, String tag) {
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.add(fragmentContainer, addFragment, tag);
		fragmentTransaction.addToBackStack(tag);
		fragmentTransaction.commitAllowingStateLoss();
		// Runs the queued add now, so findFragmentByTag can see the fragment as soon as this
		// returns.
		fragmentManager.executePendingTransactions();
	}

	/**
	 * 添加一个不进入back统计的fragment
	 * 
	 * @param fragmentManager
	 * @param addFragment
	 * @param fragmentContainer
	 * @param tag
	 */
	public static void addFragmentWithOutBackStack(
			FragmentManager fragmentManager, Fragment addFragment,
			int fragmentContainer, String tag) {

		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.add(fragmentContainer, addFragment, tag);
		// No back-stack entry is made, so the back key will not undo this add, and the container's
		// current fragment stays visible.
		fragmentTransaction.commitAllowingStateLoss();

	}

	/**
	 * 添加一个基础带动画不进入返回栈的添加 公共的动画管理
	 * 
	 */
	public static void addWithAnimWithoutStackFragment(
			FragmentManager fragmentManager, Fragment addFragment,
			int fragmentContainer, String tag) {

		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// Only the enter animation is set; 0 for the other three means none.
		fragmentTransaction.setCustomAnimations(
				R.anim.common_anim_fragment_bottom_in, 0, 0, 0);
		// The previous fragment is hidden, but with no back-stack entry a pop will not show it
		// again; the caller has to show it.
		Fragment currentFragment = fragmentManager.findFragmentById(fragmentContainer);
		if (currentFragment != null) {
			boolean isInstance = currentFragment instanceof FragmentManager.OnBackStackChangedListener;
			if (isInstance) {
				fragmentManager
						.addOnBackStackChangedListener((FragmentManager.OnBackStackChangedListener) currentFragment);
			}
			fragmentTransaction.hide(currentFragment);
		}
		fragmentTransaction.add(fragmentContainer, addFragment, tag);
		fragmentTransaction.commitAllowingStateLoss();

	}

	/**
	 * 添加一个基础不进入返回栈的添加
	 * 
	 */
	public static void addWithoutStackFragment(FragmentManager fragmentManager,
			Fragment addFragment, int fragmentContainer, String tag) {

		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.add(fragmentContainer, addFragment, tag);
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 通过反射读取FragmentManager的mAdded列表
	 */
	@SuppressWarnings("unchecked")
	public static List<Fragment> getAllFragments(FragmentActivity activity) {
		// Collections.emptyList() is immutable, so callers must not add to the result returned on
		// the null-activity and failure paths.
		List<Fragment> fragments = Collections.emptyList();
		if (activity == null) return fragments;
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		if (fragmentManager != null) {
			try {
				// getDeclaredField searches only the manager's runtime class, not its
				// superclasses. If the field is absent or is not an ArrayList, the catch returns
				// an empty list.
				Field field = fragmentManager.getClass().getDeclaredField(
						"mAdded");
				field.setAccessible(true);
				if (field.get(fragmentManager) != null) {
					// A copy is returned, so changing it leaves the manager's own list untouched.
					fragments = new ArrayList<Fragment>();
					fragments.addAll((ArrayList<Fragment>) field
							.get(fragmentManager));
				}

			} catch (Exception e) {
				fragments = Collections.emptyList();
				e.printStackTrace();
			}
			return fragments;

		} else {
			return fragments;
		}
	}

	/**
	 * 移除指定的fragment
	 * 
	 * @param removeFragment
	 */
	public static void removeFragment(FragmentManager fragmentManager,
			Fragment removeFragment) {

		if (fragmentManager != null) {
			String tag = removeFragment.getTag();
			try {
				boolean findBackFragment = (fragmentManager
						.findFragmentByTag(tag) != null);
				// 找到就先弹栈，再移除
				if (findBackFragment) {
					// popBackStack is queued, not run. With POP_BACK_STACK_INCLUSIVE it pops the
					// entry named by the tag and every entry above it.
					fragmentManager.popBackStack(tag,
							FragmentManager.POP_BACK_STACK_INCLUSIVE);
				}
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				fragmentTransaction.remove(removeFragment);
				fragmentTransaction.commitAllowingStateLoss();

				// Runs the pop and the remove together. A fragment still found under the tag
				// afterwards, such as a second one with the same tag, is removed in one more
				// transaction.
				fragmentManager.executePendingTransactions();
				Fragment taggedFragment = fragmentManager
						.findFragmentByTag(tag);
				if (taggedFragment != null) {
					fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.remove(taggedFragment);
					fragmentTransaction.commitAllowingStateLoss();
					fragmentManager.executePendingTransactions();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 移除指定tag的碎片
	 * 
	 * @param tag
	 */
	public static void removeFragment(FragmentManager fragmentManager,
			String tag) {
		try {
			boolean findBackFragment = (fragmentManager
					.findFragmentByTag(tag) != null);
			if (findBackFragment) {
				fragmentManager.popBackStack(tag,
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
			// Because the pop is still pending, the fragment is normally found here, and its
			// remove is queued behind the pop; executePendingTransactions then runs both.
			Fragment taggedFragment = fragmentManager
					.findFragmentByTag(tag);
			if (taggedFragment != null) {

				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				fragmentTransaction.remove(taggedFragment);
				fragmentTransaction.commitAllowingStateLoss();
				fragmentManager.executePendingTransactions();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 替换指定容器中的fragment
	 * 
	 * @param addFragment
	 */
	public static void replaceFragment(FragmentManager fragmentManager,
			Fragment addFragment, String tag, int fragmentContainer) {

		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// Removes every fragment in the container and adds this one, with no back-stack entry. In
		// this signature the tag comes before the container id.
		fragmentTransaction.replace(fragmentContainer, addFragment, tag);
		fragmentTransaction.commitAllowingStateLoss();

	}

	/**
	 * 初始化baseFragment
	 * 
	 * @param fragmentManager
	 * @param addFragment
	 * @param tag
	 */
	public static void initFragment(FragmentManager fragmentManager,
			Fragment addFragment, String tag) {

		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();

		// Always targets R.id.base_container, so the activity layout must contain that view.
		fragmentTransaction.add(R.id.base_container, addFragment, tag);
		fragmentTransaction.commitAllowingStateLoss();
	}

}
