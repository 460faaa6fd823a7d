/*
 * Carries a dialog's settings. Callers chain setters on the builder, call creat to get a model,
 * and hand the model to Na517DialogManager, which picks a fragment by getDialogType and puts the
 * builder into the fragment's arguments. The model only wraps the builder and reads each field
 * through it, so it holds no state of its own. The title and button text setters replace null with
 * an empty string. Colour fields use -1 to mean unset, and width and height default to 0.
 */
package com.na517.flight.common.dialog;

import android.view.Gravity;

import java.io.Serializable;

/**
 * Read-only view over its builder. Every getter reads the builder's field, and the builder is held
 * by reference, so later builder changes show through.
 */
public class Na517DialogExchangeModel implements Serializable {
	private static final long serialVersionUID = -3685432164096360692L;

	// 以下是对外开放的数据对象

	public static class Na517DialogExchangeModelBuilder implements Serializable {

		
		/**
		 * The builder, not the model, goes into the fragment arguments, so its fields must stay
		 * serializable.
		 */
		private static final long serialVersionUID = -3685432164096360693L;
		/**
		 * Defaults: single type, empty texts, backable, centred, no title, outside clicks ignored.
		 */
		private Na517DialogType mDialogType = Na517DialogType.SINGLE;
		/**
		 * Starts empty rather than null, so the title is never null before any setter runs.
		 */
		private CharSequence mTitleSequence = "";
		private CharSequence mDialogContext = "";
		private boolean mIsHasTitle = false;
		private  CharSequence mPositiveText = "";
		private  CharSequence mNegativeText ="";
		private CharSequence mSingleText = "";
		private String mTag = "";
		private boolean mIsBackable = true;
		private int mGriavity = Gravity.CENTER;
		private boolean mIsSingleLine = true;
		private boolean mIsSpaceble = false;
		/**
		 * 内容按原文显示，不按Html解析
		 */
		private boolean mNoFormatHtml = false;
		/**
		 * Both stay 0 unless setLayoutParams is called.
		 */
		private int mWitdh;
		private int mHeight;
		
		/**
		 * 标题文字的颜色，-1表示未设置
		 */
		private int mTitleTxtColor = -1;
		
		
		/**
		 * 积极按钮的颜色，-1表示未设置
		 */
		protected int mPostiveColorId = -1;
		
		/**
		 * 消极按钮的颜色，-1表示未设置
		 */
		protected int mNegativeColorId = -1;
		
		

		/**
		 * Type and tag are not null-checked; getTag returns the tag as given.
		 */
		public Na517DialogExchangeModelBuilder(Na517DialogType dialogType,
				String tag) {
			// A null type here makes the manager's switch on getDialogType throw
			// NullPointerException.
			mDialogType = dialogType;
			mTag = tag;
		}

		/**
		 * Each call builds a new model that shares this builder.
		 */
		public Na517DialogExchangeModel creat() {
			return new Na517DialogExchangeModel(this);
		}

		/**
		 * Ends up in the fragment's setCancelable call.
		 */
		public Na517DialogExchangeModelBuilder setBackable(boolean isBackable) {
			mIsBackable = isBackable;
			return this;
		}
		
		/**
		 * 设置标题文字的颜色值
		 * @param titleTxtColor
		 * @return
		 */
		public Na517DialogExchangeModelBuilder setmTitleTxtColor(int titleTxtColor) {
			
			// Passing -1 puts the colour back to unset.
			mTitleTxtColor = titleTxtColor;
			return this;
		}

		/**
		 * 设置积极按钮的颜色值
		 * @param positiveColorId
		 * @return
		 */
		public Na517DialogExchangeModelBuilder setmPositiveColorId(int positiveColorId) {
			
			mPostiveColorId = positiveColorId;
			return this;
		}
		
		/**
		 * 设置消极按钮的颜色值
		 * @param negativeColorId
		 * @return
		 */
		public Na517DialogExchangeModelBuilder setmNegativeColorId(int negativeColorId) {
			
			mNegativeColorId = negativeColorId;
			return this;
		}

		public Na517DialogExchangeModelBuilder setDialogContext(
				CharSequence dialogContext) {
			this.mDialogContext = dialogContext;
			if (mTitleSequence == null)
				this.mTitleSequence = "";
			return this;
		}

		/**
		 * Null becomes an empty string, because the fragment calls toString on the title without a
		 * null check.
		 */
		public Na517DialogExchangeModelBuilder setDialogTitle(
				CharSequence dialogTitle) {
			this.mTitleSequence = dialogTitle;
			if (mTitleSequence == null)
				this.mTitleSequence = "";
			return this;

		}

		public Na517DialogExchangeModelBuilder setDialogType(
				Na517DialogType dialogType) {
			// The manager reads the type only when it shows the dialog, so a change made after
			// creat still decides which fragment is built.
			this.mDialogType = dialogType;
			return this;
		}

		/**
		 * Applied to the content text; the fragment skips a value of -1.
		 */
		public Na517DialogExchangeModelBuilder setGravity(int gravity) {
			this.mGriavity = gravity;
			return this;
		}

		public Na517DialogExchangeModelBuilder setHasTitle(boolean isHasTitle) {
			this.mIsHasTitle = isHasTitle;
			return this;

		}

		public Na517DialogExchangeModelBuilder setIsSingleLine(
				boolean isSingleLine) {
			this.mIsSingleLine = isSingleLine;
			return this;
		}

		public Na517DialogExchangeModelBuilder setLayoutParams(
				int w, int h) {
			// Stored without any check, and no other setter changes them.
			this.mWitdh = w;
			this.mHeight = h;
			return this;

		}

		/**
		 * Button texts map null to an empty string, and an empty text leaves that button without a
		 * listener.
		 */
		public Na517DialogExchangeModelBuilder setNegativeText(
				CharSequence negativeText) {
			this.mNegativeText = negativeText;

			if (this.mNegativeText == null) {
				this.mNegativeText = "";
			}

			return this;

		}

		public Na517DialogExchangeModelBuilder setPostiveText(
				CharSequence postiveText) {
			this.mPositiveText = postiveText;

			if (this.mPositiveText == null)
				this.mPositiveText = "";
			return this;

		}

		public Na517DialogExchangeModelBuilder setSingleText(
				CharSequence singleText) {
			// Null becomes an empty string, the same as for the other button texts.
			this.mSingleText = singleText;

			if (this.mSingleText == null)
				this.mSingleText = "";
			return this;

		}

		public Na517DialogExchangeModelBuilder setNoFormatHtml(boolean noFormatHtml) {
			mNoFormatHtml = noFormatHtml;
			return this;
		}

		public Na517DialogExchangeModelBuilder setTag(String tag) {
			// This is also the fragment tag that the manager passes to transaction.add.
			this.mTag = tag;
			return this;

		}

		/**
		 * Enables dismissal by clicking the dialog's content view.
		 */
		public Na517DialogExchangeModelBuilder setSpaceable(boolean isSpaceable) {
			this.mIsSpaceble = isSpaceable;
			return this;
		}

	}

	public CharSequence getDialogContext() {
		// Returns the content exactly as it was stored.
		return ctripDialogExchangeModelBuilder.mDialogContext;
	}

	public CharSequence getDialogTitle() {
		// Empty by default, and never null after setDialogTitle.
		return ctripDialogExchangeModelBuilder.mTitleSequence;
	}

	public Na517DialogType getDialogType() {
		// Na517DialogManager reads this to choose which fragment class to create.
		return ctripDialogExchangeModelBuilder.mDialogType;
	}

	public int getGravity() {
		return ctripDialogExchangeModelBuilder.mGriavity;
	}

	public int getHeight() {
		return ctripDialogExchangeModelBuilder.mHeight;
	}

	public CharSequence getNegativeText() {
		return ctripDialogExchangeModelBuilder.mNegativeText;
	}

	public CharSequence getPostiveText() {
		return ctripDialogExchangeModelBuilder.mPositiveText;
	}
	
	/**
	 * 获取positive按钮颜色值
	 * @return
	 */
	public int getmPositiveColorId()
	{
		
		// Returns -1 when no colour was set.
		return ctripDialogExchangeModelBuilder.mPostiveColorId;
	}

	/**
	 * 获取标题颜色值
	 * @return
	 */
	public int getmTitleTxtColor()
	{
		
		return ctripDialogExchangeModelBuilder.mTitleTxtColor;
	}
	
	
	/**
	 * 获取negative按钮颜色值
	 * @return
	 */
	public int getmNegativeColorId()
	{
		
		return ctripDialogExchangeModelBuilder.mNegativeColorId;
	}
	

	public CharSequence getSingleText() {
		return ctripDialogExchangeModelBuilder.mSingleText;
	}

	public String getTag() {
		// Returns null when null was passed to the constructor or to setTag.
		return ctripDialogExchangeModelBuilder.mTag;
	}

	public int getWidth() {
		return ctripDialogExchangeModelBuilder.mWitdh;
	}

	public boolean isBackable() {
		return ctripDialogExchangeModelBuilder.mIsBackable;
	}

	public boolean isHasTitle() {
		return ctripDialogExchangeModelBuilder.mIsHasTitle;
	}

	public boolean isSingleLine() {
		return ctripDialogExchangeModelBuilder.mIsSingleLine;
	}

	public boolean isNoFormatHtml() {
		return ctripDialogExchangeModelBuilder.mNoFormatHtml;
	}

	public boolean isSpaceable() {
		return ctripDialogExchangeModelBuilder.mIsSpaceble;
	}

	/**
	 * Public so that Na517DialogManager can put the builder itself into the arguments.
	 */
	public Na517DialogExchangeModelBuilder ctripDialogExchangeModelBuilder;

	public Na517DialogExchangeModel(
			Na517DialogExchangeModelBuilder dialogExchangeModelBuilder) {
		// The builder is held, not copied, and a null builder makes every getter throw
		// NullPointerException.
		this.ctripDialogExchangeModelBuilder = dialogExchangeModelBuilder;
	}

}
