/*
 * Pairs a post group with a post and an int priority. For each field it tracks whether a setter
 * has written it since construction or the last dropAllModified call. Each setter stores its
 * value, raises the flag and returns this for chaining.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Post;
import com.jalmevio.mosquito.core.pojos.orm.entity.PostGroup;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class TPostGroupStructure extends TErasableEntity
{
	private PostGroup group;
	private Post post;
	/**
	 * Reads 0 until set; priorityModified tells a written 0 apart from this default.
	 */
	private int priority;
	
	private boolean groupModified = false;
	private boolean postModified = false;	
	private boolean priorityModified = false;
	
	/**
	 * Runs the superclass version before lowering this class's three flags; the field values are
	 * kept.
	 */
	@Override
	protected void dropAllModified() 
	{
		super.dropAllModified();
		this.groupModified = false;
		this.postModified = false;
		this.priorityModified = false;
	}	
	
	public PostGroup getGroup() {return this.group;}
	public Post getPost() {return this.post;}
	public int getPriority() {return this.priority;}
	
	public boolean getGroupModified() {return this.groupModified;}
	public boolean getPostModified() {return this.postModified;}
	public boolean getPriorityModified() {return this.priorityModified;}
	
	public TPostGroupStructure setGroup(PostGroup group) 
	{
		this.group = group;
		this.groupModified = true;
		return this;
	}
	
	public TPostGroupStructure setPost(Post post) 
	{
		this.post = post;
		this.postModified = true;
		return this;
	}
	
	public TPostGroupStructure setPriority(int priority) 
	{
		this.priority = priority;
		this.priorityModified = true;
		return this;
	}
}
