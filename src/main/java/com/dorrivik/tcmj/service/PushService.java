package com.dorrivik.tcmj.service;

import cn.jpush.android.service.JCommonService;

//Service 必须继承JCommonService，否则不能继续工作
public class PushService extends JCommonService {
}
