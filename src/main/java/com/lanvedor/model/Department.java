/*
 * Holds a department's numbers, name, path and company name, and builds a display form of the
 * path. getShowDepartmentPath wraps the path in a SpannableString and greys the text from the
 * first occurrence of the name to the end, reading the color from the application's resources. A
 * null path gives null.
 */
package com.lanvedor.model;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.lanvedor.Na517Application;
import com.na517.R;

import java.io.Serializable;

public class Department implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mCNo;
	private String mNo;
	private String mName;
	private String mPath;
	private String companyName;

	public String getmCNo() {
		return mCNo;
	}

	public void setmCNo(String mCNo) {
		this.mCNo = mCNo;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getmNo() {
		return mNo;
	}

	public void setmNo(String mNo) {
		this.mNo = mNo;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getPath() {
		return mPath;
	}

	public void setPath(String path) {
		mPath = path;
	}

	public SpannableString getShowDepartmentPath() {
		if (mPath != null) {
			SpannableString ss = new SpannableString(mPath);
			// If the name does not occur in the path, indexOf gives -1 and the path is shown
			// without the grey span.
			int tStart = mPath.indexOf(mName);
			// The span always runs to the end of the path, so any text after the name is greyed
			// too: path "Head/Sales" with name "Sales" greys characters 5 to 10.
			int tEnd = mPath.length();
			if (tStart >= 0) {
				ss.setSpan(new ForegroundColorSpan(Na517Application.getInstance()
						.getResources().getColor(R.color.text_gray)),
						tStart, tEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			return ss;
		}
		return null;
	}
}
