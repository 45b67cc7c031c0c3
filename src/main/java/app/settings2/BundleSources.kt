package app.settings2

/**
 * The help topics bundled with the app, in the order the help index lists them. Each topic key maps
 * to four texts: Chinese title, English title, Chinese body, English body. The help index reads
 * only the keys (its titles come from "settings.help.<key>.title"); the topic page reads the
 * bodies (index 2 Chinese, 3 English) for reminders, widgets and liveActivity, and
 * "settings.help.<key>.body" for the others.
 */
object BundleSources {
    val sources: Map<String, List<String>> = linkedMapOf(
        "reminders" to listOf(
            "提醒",
            "Reminders",
            "在设置中设定默认提醒（提前天数、重复间隔和时间），关注会议时会自动套用；也可在会议页面单独调整。提醒按你选择的显示时区计算。",
            "Set default reminders in Settings (days before, repeat interval and times); they apply when you follow a conference. You can also adjust them on a conference's page. Reminders follow the display time zone you choose.",
        ),
        "widgets" to listOf(
            "小组件",
            "Widgets",
            "长按桌面空白处，选择“小组件”，找到 BellaVo 并添加。小组件显示你关注的会议的下一个截止日期，外观可在“小组件设置”中切换。",
            "Long-press an empty area of your home screen, choose Widgets, find BellaVo and add it. Widgets show the next deadline of the conferences you follow; their appearance is set in Widget settings.",
        ),
        "liveActivity" to listOf(
            "实时倒计时",
            "Live countdown",
            "开启倒计时通知后，BellaVo 会在通知栏持续显示距离下一个截止日期的剩余时间。需要允许通知。",
            "With the countdown notification on, BellaVo keeps the time left until the next deadline in the notification shade. Notifications must be allowed.",
        ),
        "calendar" to listOf("日历", "Calendar", "", ""),
        "timezone" to listOf("时区", "Time zones", "", ""),
        "follow" to listOf("关注会议", "Following conferences", "", ""),
        "updates" to listOf("数据更新", "Data updates", "", ""),
    )
}
