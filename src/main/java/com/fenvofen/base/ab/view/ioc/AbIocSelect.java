package com.fenvofen.base.ab.view.ioc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 
 * 描述：在Activity中注解说明.
 * <p>
 * <span style="color:red">适用范围:Activity中和Fragment中</span>
 * <p>
 * <span style="color:red">其他说明:</span>
 * 
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AbIocSelect {
	
	/** if 支持 'selected' 为true的显示的文字. */
	String selected();
	
	/** else 支持 'selected' 为false的显示的文字. */
	String noSelected() default "";
}
