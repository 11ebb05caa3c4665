package com.cyrevo.extlibrary.struct;

/**
 * 线程状态 
 * NEW新建，未执行
 * START开始执行，准备所需资源
 * DOING正在执行
 * END完成，可以被回收
 */
public enum ThreadStatus {
	NEW,
	START,
	DOING,
	END
}
