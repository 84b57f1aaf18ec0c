/*
 * Lists one page of a catalog's entities on GET. The catalog name comes from the request path, and
 * the page comes from the from and count query parameters, which doInit reads and clamps (from at
 * least 0, count between 1 and 20) before doGet uses them.
 */
package com.jalmevio.mosquito.web.rest.api;

import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.web.rest.MosquitoApp;
import com.jalmevio.mosquito.web.rest.pojos.answer.AnswerWithData;
import com.jalmevio.mosquito.web.rest.pojos.answer.ErrorAnswer;

import java.util.List;

import org.restlet.data.Form;
import org.restlet.resource.Get;
import org.restlet.resource.ResourceException;
import org.restlet.resource.ServerResource;

public class SpecifiedCatalogsListResource extends ServerResource{
	
	private String catalogName;
	private int from = 0;;
	private int count = 20;

	@Override
	protected void doInit() throws ResourceException {
		this.catalogName = CastOrNull.get(this.getRequest().getAttributes().get("catalog"));
		
		// query params parsing.
		Form query = this.getRequest().getResourceRef().getQueryAsForm();
		
		if(query.getFirst("from") != null){
			String _from_s = query.getFirst("from").getValue();
			if(Kit.simpleValidation.checkString2OnlyNums(_from_s)){
				try{
					from = Integer.parseInt(_from_s);
				}catch(NumberFormatException e){ }
				
				if(from<0){
					from = 0;
				}
			}
		}
		
		if(query.getFirst("count") != null){
			String _count_s = query.getFirst("count").getValue();
			if(Kit.simpleValidation.checkString2OnlyNums(_count_s)){
				try{
					// If the value fails the check or parsing, count stays 20; otherwise count=50
					// becomes 20 and count=0 becomes 1.
					count = Integer.parseInt(_count_s);
				}catch(NumberFormatException e){ }
				if(count<1){
					count = 1;
				}
				if(count>20){
					count = 20;
				}
			}
		}
	}

	@Get
	public String doGet(){	
		if(((MosquitoApp)this.getApplication()).getEntityWrappers().containsKey(this.catalogName)){
			StringBuilder sb = new StringBuilder("[");
			
			List<?> list = ((MosquitoApp)this.getApplication()).getEntityWrappers().get(this.catalogName).listEntitys(from, count);
								
			for(Object _entity : list){
				// Uses the no-argument toMachineString, since this resource reads no recursive
				// parameter.
				sb.append(((Resource)_entity).toMachineString());
				sb.append(',');
			}
			if(list.size() > 0){
				sb.deleteCharAt(sb.length()-1);
			}
			sb.append(']');			
			// The array is wrapped in AnswerWithData, and an unknown catalog gets an ErrorAnswer
			// rather than a 404 status.
			return new AnswerWithData(sb.toString()).toString();
		}else{
			return new ErrorAnswer("No such catalog.").toString();
		}	
	}
}
