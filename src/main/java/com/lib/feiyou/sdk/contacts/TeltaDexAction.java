package com.lib.feiyou.sdk.contacts;

/**
 * 角色状态的常量
 *
 */

public enum TeltaDexAction {
    /**
     * Role state events, reported in the order listed here for the constants below.
     */
    ENTER_SERVER,//进入游戏
    LEVEL_UP,//角色升级
    CREATE_ROLE,//创建角色
    LOGIN,//登陆
    ROLE_LOGOUT,//切换账号
    HOTFIX_BEGIN,//热更新开始
    HOTFIX_END,//热更新结束
    SELECT_SERVER,//选择服务器-->进入CP资源更新页面
    ENTER_GAME//完成CP资源更新，进入游戏
}
