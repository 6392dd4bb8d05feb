/*
 * Holds a configuration: flags, image links, redirect targets and timings for startup screens,
 * notices and ad slots, plus a list of categories and a list of servers. Every field is a public
 * String or List with no initializer, so anything never set stays null. Flags and durations are
 * kept as text rather than numbers or booleans. Gson works on fields directly, so each field name
 * doubles as its JSON key, and toString prints the whole object as JSON.
 */
package com.belnovel.nut.model;

import com.google.gson.Gson;

import java.util.List;

/**
 * A plain data holder with no constructor of its own, so Java supplies the no-argument one, and
 * every value arrives through fields or setters.
 */
public class ConfigEntity   {

	/**
	 * detectad : 首屏广告使能
	 * detectadurl : 检测广告图片uri
	 * bootpagetime : 启动画面停留时长，单位秒
	 * confver : 配置文件的版本号
	 * createtime : 配置文件创建时间
	 * swmodel : SN或者机型
	 * swmarket : 软件发布的市场
	 */

	public String detectad;
	public String detectadurl;
	/**
	 * Seconds kept as text: nothing here checks that it is a number or positive, so parsing and
	 * any fallback happen wherever it is read.
	 */
	public String bootpagetime;
	/**
	 * A string, so comparing versions needs parsing; plain string order would put "10" before "9".
	 */
	public String confver;
	public String createtime;

	public String swmodel;
	public String swmarket;
	public String swversion;
	public String chafileloc;
	public String conffirloc;

	/**
	 * bootad : 启动广告使能
	 * bootadurl : 开机广告图片url
	 * bootadtime : 开机广告停留时间， 单位秒
	 * bootadredirect : 开机广告点击跳转地址
	 */

	public String bootad;
	public String bootadurl;
	/**
	 * Also seconds as text, with the same lack of checks as bootpagetime.
	 */
	public String bootadtime;
	public String bootadredirect;

	/**
	 * bootboard : 启动公告使能
	 * bootboardtitle : 启动公告抬头
	 * bootboardchar : 公告内容
	 * bootboardpic : 公告图片
	 * bootboardtimeout : 公告停留时间
	 */

	public String bootboard;
	public String bootboardtitle;
	public String bootboardchar;
	public String bootboardpic;
	/**
	 * No unit is stated for this timeout; like the other timings it stays text until a reader
	 * parses it.
	 */
	public String bootboardtimeout;

	/**
	 * smartad : Smart广告使能
	 * smartadurl : Smart广告url
	 * smartadredirect : Smart广告跳转地址
	 * smartserver : Smart服务器地址+端口号
	 * Smartdlmode : Smart测速下载模式如:nomry
	 */

	public String smartad;
	public String smartadurl;
	public String smartadredirect;
	/**
	 * Address and port arrive together in one string, so whoever connects must split them; the
	 * format is not checked here.
	 */
	public String smartserver;
	/**
	 * The only field that begins with a capital letter; because Gson maps field names unchanged,
	 * the JSON key must be spelled Smartdlmode with that capital, and the lower-case getter and
	 * setter names have no effect on it.
	 */
	public String Smartdlmode;

	/**
	 * betline : 轻应用（竞价）使能
	 * betlinepic : 轻应用（竞价）图片
	 * betlineredirect : 轻应用（竞价）广告跳转地址
	 */

	public String betline;
	/**
	 * As with most slots here, the picture link and redirect are separate strings, and nothing in
	 * this class ties them to the enable flag, so a caller decides whether to use them when the
	 * flag is off.
	 */
	public String betlinepic;
	public String betlineredirect;

	/**
	 * custad : 流量统计分析/自定义定向广告1（支付类）使能
	 * custadurl : 流量统计分析/自定义定向广告1（支付类）广告url
	 * custadredirect : 流量统计分析/自定义定向广告1（支付类）广告跳转地址
	 */

	public String custad;
	/**
	 * The custad, genad, touchad, secuad and vpnbut groups repeat the same three-part shape of
	 * flag, link and redirect.
	 */
	public String custadurl;
	public String custadredirect;

	/**
	 * genad : 流量统计分析/自定义定向广告2（其他类）使能
	 * genadurl : 流量统计分析/自定义定向广告2（其他类）广告url
	 * genadredirect : 流量统计分析/自定义定向广告2（其他类）广告跳转地址
	 */

	public String genad;
	public String genadurl;
	public String genadredirect;

	/**
	 * touchad : 触点：病毒查杀/添加广告使能
	 * touchadurl : 触点：病毒查杀/添加广告url
	 * touchadredirect : 触点：病毒查杀/添加广告跳转地址
	 */

	public String touchad;
	public String touchadurl;
	public String touchadredirect;

	/**
	 * secuad : 触点：安全支付广告使能
	 * secuadurl : 触点：安全支付广告url
	 * secuadredirect : 触点：安全支付广告跳转地址
	 */

	public String secuad;
	public String secuadurl;
	public String secuadredirect;

	/**
	 * vpnbut : VPN锁屏通知栏瘦身按钮使能
	 * vpnbuturl : VPN锁屏通知栏瘦身按钮广告url
	 * vpnbutredirect : VPN锁屏通知栏瘦身按钮广告跳转地址
	 */

	public String vpnbut;
	public String vpnbuturl;
	public String vpnbutredirect;

	/**
	 * botad : 搜索框下方广告位使能
	 * botadtimeout : 搜索框下方广告位停留时间
	 * botadurl : 搜索框下方广告位广告url
	 * botadredirect : 搜索框下方广告位跳转地址
	 */

	public String botad;
	/**
	 * botad is the only ad slot with its own timeout field, again text with no stated unit.
	 */
	public String botadtimeout;
	public String botadurl;
	public String botadredirect;

	/**
	 * adredirect : 门户11个广告位广告跳转公共域名地址
	 */

	public String adredirect;

	/**
	 * When Gson fills this field, it reads the generic type to turn JSON array entries into
	 * ClassEntity objects; the list is null if never set.
	 */
	public List<ClassEntity> classinfo;
	/**
	 * Same as classinfo, with ServerEntity elements.
	 */
	public List<ServerEntity> serverinfo;

	/**
	 * Each accessor from here on reads or replaces a single field; none trims, validates or
	 * defaults a value, so null and empty strings pass through unchanged.
	 */
	public String getDetectad() {
		return detectad;
	}

	public void setDetectad(String detectad) {
		this.detectad = detectad;
	}

	public String getDetectadurl() {
		return detectadurl;
	}

	public void setDetectadurl(String detectadurl) {
		this.detectadurl = detectadurl;
	}

	public String getBootpagetime() {
		return bootpagetime;
	}

	public void setBootpagetime(String bootpagetime) {
		this.bootpagetime = bootpagetime;
	}

	public String getConfver() {
		return confver;
	}

	public void setConfver(String confver) {
		this.confver = confver;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getSwmodel() {
		return swmodel;
	}

	public void setSwmodel(String swmodel) {
		this.swmodel = swmodel;
	}

	public String getSwmarket() {
		return swmarket;
	}

	public void setSwmarket(String swmarket) {
		this.swmarket = swmarket;
	}

	public String getSwversion() {
		return swversion;
	}

	public void setSwversion(String swversion) {
		this.swversion = swversion;
	}

	public String getChafileloc() {
		return chafileloc;
	}

	public void setChafileloc(String chafileloc) {
		this.chafileloc = chafileloc;
	}

	public String getConffirloc() {
		return conffirloc;
	}

	public void setConffirloc(String conffirloc) {
		this.conffirloc = conffirloc;
	}

	public String getBootad() {
		return bootad;
	}

	public void setBootad(String bootad) {
		this.bootad = bootad;
	}

	public String getBootadurl() {
		return bootadurl;
	}

	public void setBootadurl(String bootadurl) {
		this.bootadurl = bootadurl;
	}

	public String getBootadtime() {
		return bootadtime;
	}

	public void setBootadtime(String bootadtime) {
		this.bootadtime = bootadtime;
	}

	public String getBootadredirect() {
		return bootadredirect;
	}

	public void setBootadredirect(String bootadredirect) {
		this.bootadredirect = bootadredirect;
	}

	public String getBootboard() {
		return bootboard;
	}

	public void setBootboard(String bootboard) {
		this.bootboard = bootboard;
	}

	public String getBootboardtitle() {
		return bootboardtitle;
	}

	public void setBootboardtitle(String bootboardtitle) {
		this.bootboardtitle = bootboardtitle;
	}

	public String getBootboardchar() {
		return bootboardchar;
	}

	public void setBootboardchar(String bootboardchar) {
		this.bootboardchar = bootboardchar;
	}

	public String getBootboardpic() {
		return bootboardpic;
	}

	public void setBootboardpic(String bootboardpic) {
		this.bootboardpic = bootboardpic;
	}

	public String getBootboardtimeout() {
		return bootboardtimeout;
	}

	public void setBootboardtimeout(String bootboardtimeout) {
		this.bootboardtimeout = bootboardtimeout;
	}

	public String getSmartserver() {
		return smartserver;
	}

	public void setSmartserver(String smartserver) {
		this.smartserver = smartserver;
	}

	/**
	 * Named with a lower-case s while returning the capitalized field.
	 */
	public String getSmartdlmode() {
		return Smartdlmode;
	}

	/**
	 * The parameter shares the field's name, so this. is what makes the assignment reach the
	 * field.
	 */
	public void setSmartdlmode(String Smartdlmode) {
		this.Smartdlmode = Smartdlmode;
	}

	public String getSmartad() {
		return smartad;
	}

	public void setSmartad(String smartad) {
		this.smartad = smartad;
	}

	public String getSmartadurl() {
		return smartadurl;
	}

	public void setSmartadurl(String smartadurl) {
		this.smartadurl = smartadurl;
	}

	public String getSmartadredirect() {
		return smartadredirect;
	}

	public void setSmartadredirect(String smartadredirect) {
		this.smartadredirect = smartadredirect;
	}

	public String getBetline() {
		return betline;
	}

	public void setBetline(String betline) {
		this.betline = betline;
	}

	public String getBetlinepic() {
		return betlinepic;
	}

	public void setBetlinepic(String betlinepic) {
		this.betlinepic = betlinepic;
	}

	public String getBetlineredirect() {
		return betlineredirect;
	}

	public void setBetlineredirect(String betlineredirect) {
		this.betlineredirect = betlineredirect;
	}

	/**
	 * Returns the stored list itself, not a copy, so edits through it change this object and its
	 * later toString output.
	 */
	public List<ClassEntity> getClassinfo() {
		return classinfo;
	}

	/**
	 * Keeps the caller's list reference, so caller and object share one list afterward.
	 */
	public void setClassinfo(List<ClassEntity> classinfo) {
		this.classinfo = classinfo;
	}

	public String getCustad() {
		return custad;
	}

	public void setCustad(String custad) {
		this.custad = custad;
	}

	public String getCustadurl() {
		return custadurl;
	}

	public void setCustadurl(String custadurl) {
		this.custadurl = custadurl;
	}

	public String getCustadredirect() {
		return custadredirect;
	}

	public void setCustadredirect(String custadredirect) {
		this.custadredirect = custadredirect;
	}

	public String getGenad() {
		return genad;
	}

	public void setGenad(String genad) {
		this.genad = genad;
	}

	public String getGenadurl() {
		return genadurl;
	}

	public void setGenadurl(String genadurl) {
		this.genadurl = genadurl;
	}

	public String getGenadredirect() {
		return genadredirect;
	}

	public void setGenadredirect(String genadredirect) {
		this.genadredirect = genadredirect;
	}

	public String getTouchad() {
		return touchad;
	}

	public void setTouchad(String touchad) {
		this.touchad = touchad;
	}

	public String getTouchadurl() {
		return touchadurl;
	}

	public void setTouchadurl(String touchadurl) {
		this.touchadurl = touchadurl;
	}

	public String getTouchadredirect() {
		return touchadredirect;
	}

	public void setTouchadredirect(String touchadredirect) {
		this.touchadredirect = touchadredirect;
	}

	public String getSecuad() {
		return secuad;
	}

	public void setSecuad(String secuad) {
		this.secuad = secuad;
	}

	public String getSecuadurl() {
		return secuadurl;
	}

	public void setSecuadurl(String secuadurl) {
		this.secuadurl = secuadurl;
	}

	public String getSecuadredirect() {
		return secuadredirect;
	}

	public void setSecuadredirect(String secuadredirect) {
		this.secuadredirect = secuadredirect;
	}

	public String getVpnbut() {
		return vpnbut;
	}

	public void setVpnbut(String vpnbut) {
		this.vpnbut = vpnbut;
	}

	public String getVpnbuturl() {
		return vpnbuturl;
	}

	public void setVpnbuturl(String vpnbuturl) {
		this.vpnbuturl = vpnbuturl;
	}

	public String getVpnbutredirect() {
		return vpnbutredirect;
	}

	public void setVpnbutredirect(String vpnbutredirect) {
		this.vpnbutredirect = vpnbutredirect;
	}

	public String getBotad() {
		return botad;
	}

	public void setBotad(String botad) {
		this.botad = botad;
	}

	public String getBotadtimeout() {
		return botadtimeout;
	}

	public void setBotadtimeout(String botadtimeout) {
		this.botadtimeout = botadtimeout;
	}

	public String getBotadurl() {
		return botadurl;
	}

	public void setBotadurl(String botadurl) {
		this.botadurl = botadurl;
	}

	public String getBotadredirect() {
		return botadredirect;
	}

	public void setBotadredirect(String botadredirect) {
		this.botadredirect = botadredirect;
	}

	public String getAdredirect() {
		return adredirect;
	}

	public void setAdredirect(String adredirect) {
		this.adredirect = adredirect;
	}

	/**
	 * Like getClassinfo, hands out the stored list itself.
	 */
	public List<ServerEntity> getServerinfo() {
		return serverinfo;
	}

	/**
	 * Stores the reference passed, sharing the list with the caller.
	 */
	public void setServerinfo(List<ServerEntity> serverinfo) {
		this.serverinfo = serverinfo;
	}

	/**
	 * Creates a fresh Gson on each call; with Gson's default settings, null fields are left out of
	 * the output.
	 */
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

}
