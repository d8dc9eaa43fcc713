/*
 * Builds and parses a share text that carries a name and a digit string written as letters.
 * createShareBiz1ParamToClipBoard fills shareBiz1Format with the name and encodePhone's letters
 * and copies the result to the clipboard. getShareBiz1Param checks pasted text against the fixed
 * prefix, marker and tag, cuts out the name and letters, and decodeUid turns the letters back into
 * digits. The two mappings are inverse tables, but encoding drops the first digit and decoding
 * restores it as 1.
 */
package com.dorvezo.biaobai.entity.share;

import android.text.TextUtils;

import com.c.util.DeviceHelper;

public class ShareCommon {
	/**
	 * Returns null and copies nothing when name or uid is empty or formatting throws.
	 */
	public static String createShareBiz1ParamToClipBoard(String name, String uid) {
		String ret = null;
		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(uid)) {
			try {
				ret = String.format(shareBiz1Format, name, encodePhone(uid));
				DeviceHelper.copyToClipboard(ret);
			} catch (Exception e) {
				ret = null;
				e.toString();
			}
		}
		return ret;
	}

	public static ShareBiz1Param getShareBiz1Param(String content) {
		ShareBiz1Param ret = null;
		if (!TextUtils.isEmpty(content)) {
			try {
				String value = content.trim();
				if (!TextUtils.isEmpty(value)) {
					String tag = value.substring(value.length() - 2);

					// 45 is the length of shareBiz1ComBegin, so the name starts right after it;
					// with a 4-character marker, 10 letters and the 2-character tag, the bound of
					// 89 leaves at most 28 characters for the name.
					if (shareBiz1Tag.equals(tag) && value.length() > 45
							&& value.length() < 90) {
						if (value.indexOf(shareBiz1ComBegin) == 0) {
							// Searching from 45 finds the first marker after the prefix, so the
							// name is everything in between and may be empty.
							int index = value.indexOf(shareBiz1ComMid, 45);
							if (index > 0) {
								ShareBiz1Param param = new ShareBiz1Param();
								param.name = value.substring(45, index);
								// Skips the four characters of shareBiz1ComMid; the letters run
								// from here up to the two-character tag.
								index += 4;
								param.phone = value.substring(index,
										value.length() - 2);
								decodeUid(param);
								// Anything but exactly ten mapped letters gives a length other
								// than 11, so the text is rejected and null is returned.
								if (!TextUtils.isEmpty(param.phone)
										&& param.phone.length() == 11) {
									ret = param;
								}
							}
						}
					}
				}
			} catch (Exception e) {
			}
		}
		return ret;
	}

	/**
	 * Prepends 1, then maps each letter back to its digit ignoring case; characters outside the
	 * ten letters are dropped. Example: TDPFMKIXWB becomes 12345678901.
	 */
	private static void decodeUid(ShareBiz1Param param) {
		if (null != param && !TextUtils.isEmpty(param.phone)) {
			StringBuffer sb = new StringBuffer();
			String a = "1";
			sb.append(a);
			for (int i = 0; i < param.phone.length(); i++) {
				String b = String.valueOf(param.phone.charAt(i));
				if (b.equalsIgnoreCase("W")) {
					sb.append("0");
				} else if (b.equalsIgnoreCase("B")) {
					sb.append("1");
				} else if (b.equalsIgnoreCase("T")) {
					sb.append("2");
				} else if (b.equalsIgnoreCase("D")) {
					sb.append("3");
				} else if (b.equalsIgnoreCase("P")) {
					sb.append("4");
				} else if (b.equalsIgnoreCase("F")) {
					sb.append("5");
				} else if (b.equalsIgnoreCase("M")) {
					sb.append("6");
				} else if (b.equalsIgnoreCase("K")) {
					sb.append("7");
				} else if (b.equalsIgnoreCase("I")) {
					sb.append("8");
				} else if (b.equalsIgnoreCase("X")) {
					sb.append("9");
				}
			}

			param.phone = sb.toString();
		}
	}

	/**
	 * Starts at index 1, so the first digit is dropped; each later digit becomes its letter and
	 * any other character vanishes. Example: 12345678901 becomes TDPFMKIXWB, which decodeUid
	 * restores only because the dropped digit was 1.
	 */
	private static String encodePhone(String uid) {
		String ret = null;
		if (TextUtils.isEmpty(uid)) {
			ret = null;
		} else {
			StringBuffer sb = new StringBuffer();
			for (int i = 1; i < uid.length(); i++) {
				String b = String.valueOf(uid.charAt(i));
				if (b.equalsIgnoreCase("0")) {
					sb.append("W");
				} else if (b.equalsIgnoreCase("1")) {
					sb.append("B");
				} else if (b.equalsIgnoreCase("2")) {
					sb.append("T");
				} else if (b.equalsIgnoreCase("3")) {
					sb.append("D");
				} else if (b.equalsIgnoreCase("4")) {
					sb.append("P");
				} else if (b.equalsIgnoreCase("5")) {
					sb.append("F");
				} else if (b.equalsIgnoreCase("6")) {
					sb.append("M");
				} else if (b.equalsIgnoreCase("7")) {
					sb.append("K");
				} else if (b.equalsIgnoreCase("8")) {
					sb.append("I");
				} else if (b.equalsIgnoreCase("9")) {
					sb.append("X");
				}
			}

			ret = sb.toString();
		}
		return ret;
	}

	/**
	 * getShareBiz1Param depends on this layout: shareBiz1ComBegin is its prefix, shareBiz1ComMid
	 * follows the name and shareBiz1Tag closes it, so changing one means changing all.
	 */
	private static final String shareBiz1Format = "【长按复制这条信息，打开羞小白（搜索“羞小白”各大应用市场均有下载）即可和我匿名聊天。来自%1$s的暗号^%2$s^】";
	private static final String shareBiz1Tag = "^】";
	private static final String shareBiz1ComBegin = "【长按复制这条信息，打开羞小白（搜索“羞小白”各大应用市场均有下载）即可和我匿名聊天。来自";
	private static final String shareBiz1ComMid = "的暗号^";
}
